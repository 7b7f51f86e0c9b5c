/*
 * Takes an icon fetched for one entry title, scales its bitmap to the activity's unselected-icon
 * width and height, and sets it as the title's left drawable with 7dp padding. Any drawable that
 * is not a BitmapDrawable is ignored, and the title keeps whatever icon it had.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.util.DensityUtil;

/** A fetched entry icon, scaled to the icon size, goes left of the entry's title. */
class CancelClickListener implements DrawablePullListener {

    private final UserGradeActivity activity;
    private final TextView view;

    CancelClickListener(UserGradeActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // Filtering is on (true), so the resize is smoothed; a 96x96 source with a 48x48
        // unselectedIcon ends up 48x48.
        Bitmap icon = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                activity.unselectedIcon.width, activity.unselectedIcon.height, true);
        // Intrinsic bounds take the scaled bitmap's size, so the icon is drawn at the
        // unselected-icon dimensions.
        view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(activity.getResources(), icon), null, null, null);
        view.setCompoundDrawablePadding(DensityUtil.dipToPx(7f));
    }
}
