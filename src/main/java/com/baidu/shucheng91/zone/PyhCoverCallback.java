/*
 * Applies a pulled cover drawable to an image view, unless the drawable or the view is missing or
 * the activity is finishing. The view is resized to the given width and to either the given height
 * or a height derived from the picture's proportions.
 */
package com.baidu.shucheng91.zone;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.shucheng91.common.data.DrawablePullListener;

/** Shows a loaded header cover at the size asked; with tryFixedWidth the height follows the picture's shape. */
class PyhCoverCallback implements DrawablePullListener {
    private final PyhDetailActivity activity;
    private final ImageView imageView;
    private final int width;
    private final int height;
    private final boolean tryFixedWidth;

    PyhCoverCallback(PyhDetailActivity activity, ImageView imageView, int width, int height, boolean tryFixedWidth) {
        this.activity = activity;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.tryFixedWidth = tryFixedWidth;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        if (drawable == null || imageView == null || activity.isFinishing()) {
            return;
        }
        int h = height;
        // Integer math multiplies first: width 300 and a 200x400 picture give 300*400/200 = 600. A
        // picture without an intrinsic width keeps the fixed height.
        if (tryFixedWidth && drawable.getIntrinsicWidth() > 0) {
            h = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Without layout params the view's size is left as it is, and only the image is set.
        if (lp != null) {
            lp.width = width;
            lp.height = h;
            imageView.setLayoutParams(lp);
        }
        imageView.setImageDrawable(drawable);
    }
}
