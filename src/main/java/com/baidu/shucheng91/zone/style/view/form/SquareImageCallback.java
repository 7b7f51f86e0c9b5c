/*
 * Fits a fetched drawable whole inside a square frame of maxWidth pixels: it scales the image to
 * the frame's inner area, then sets the frame's padding so the scaled image sits centred. A null
 * drawable leaves the frame and image unchanged.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.shucheng91.common.data.DrawablePullListener;

/**
 * A square cell's fetched image, fitted whole inside its frame (a square of maxWidth): the frame's
 * padding centres it at its own proportions.
 */
class SquareImageCallback implements DrawablePullListener {
    private final ImageView image;
    private final int maxWidth;
    private final View frame;

    SquareImageCallback(MockSquareFormView formView, ImageView image, int maxWidth, View frame) {
        this.image = image;
        this.maxWidth = maxWidth;
        this.frame = frame;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The smaller ratio wins so neither side overflows; e.g. maxWidth 200, padding 10 on each
        // side and a 360x90 image give min(180/360, 180/90) = 0.5, a 180x45 image, then padding 10
        // horizontally and 77 vertically.
        float scale = Math.min((float) (maxWidth - frame.getPaddingLeft() - frame.getPaddingRight()) / width,
                (float) (maxWidth - frame.getPaddingTop() - frame.getPaddingBottom()) / height);
        int horizontal = (maxWidth - Math.round(width * scale)) / 2;
        int vertical = (maxWidth - Math.round(height * scale)) / 2;
        frame.setPadding(horizontal, vertical, horizontal, vertical);
        image.setImageDrawable(drawable);
    }
}
