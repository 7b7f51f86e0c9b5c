/*
 * One-shot global layout callback for a coin amount item.
 */
package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/** After its first layout an amount item on a dense screen overlaps its neighbour by the offset. */
class CoinItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final TextView item;
    private final boolean highDensity;
    private final int offset;

    CoinItemLayoutListener(Activity activity, TextView item, boolean highDensity, int offset) {
        this.activity = activity;
        this.item = item;
        this.highDensity = highDensity;
        this.offset = offset;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs once; otherwise it would run on every later layout, the one it
        // requests included.
        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Only on dense screens, and only when the item's params carry margins, is the right
        // margin set to the offset.
        if (highDensity && item.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) item.getLayoutParams()).rightMargin = offset;
            item.requestLayout();
        }
    }
}
