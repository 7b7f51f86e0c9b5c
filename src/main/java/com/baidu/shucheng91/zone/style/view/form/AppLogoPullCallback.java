/*
 * Receives a comment's app logo from a drawable fetch. Each bitmap result is stored in the shared
 * StyleDrawableObserver under img, then shown over a background drawable through
 * DensityUtil.setImageWithBackground. That background is app_bg_1 unless the caller chooses
 * another resource.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;

/** A comment's app logo fetched from img: kept under img (the next draw shows it at once) and shown on its background. */
class AppLogoPullCallback implements DrawablePullListener {
    private final StyleCommentFormView formView;
    private final ImageView image;
    private final String img;
    private final int background;

    AppLogoPullCallback(StyleCommentFormView formView, ImageView image, String img) {
        // Callers that give no background resource get app_bg_1.
        this(formView, image, img, R.drawable.app_bg_1);
    }

    AppLogoPullCallback(StyleCommentFormView formView, ImageView image, String img, int background) {
        this.formView = formView;
        this.image = image;
        this.img = img;
        this.background = background;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        // A null or non-bitmap result is ignored, so the image view keeps what it showed before.
        if (drawable instanceof BitmapDrawable) {
            // The key is img from construction, not the url reported by the fetch.
            StyleDrawableObserver.getInstance().putDrawable(img, (BitmapDrawable) drawable);
            DensityUtil.setImageWithBackground(image, formView.getResources().getDrawable(background), drawable);
        }
    }
}
