/*
 * Shows a pulled avatar at the activity's avatar size. scale turns a usable BitmapDrawable into a
 * bitmap of exactly that size, and onPulled rounds it before setting it on the view.
 */
package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.data.DrawablePullListener;

/** The loaded avatar is shown scaled and round. */
class AvatarLoadCallback implements DrawablePullListener {
    private final NewUserEditActivity activity;

    AvatarLoadCallback(NewUserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        Bitmap bitmap = scale(drawable, activity.avatarSize.width, activity.avatarSize.height);
        // Any other kind of drawable, or one that BitmapUtil calls invalid, leaves the current
        // picture in place.
        if (bitmap != null) {
            activity.avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap, activity.avatarSize.width,
                    activity.avatarSize.height));
        }
    }

    /** The loaded picture scaled to width x height; null when there is none. */
    static Bitmap scale(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && !BitmapUtil.isInvalid(drawable)) {
            // Width and height are both forced, so the aspect ratio is not kept; filtering smooths
            // the scaled result.
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
        }
        return null;
    }
}
