/*
 * Receives a pulled drawable and puts it into the edit-account activity's avatar view. The
 * drawable is scaled to the activity's avatar size and passed through the rounding helper with the
 * same width and height.
 */
package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.data.DrawablePullListener;

/** The loaded avatar is shown scaled and round. */
class EffectCallbackImpl implements DrawablePullListener {
    private final EditAccountActivity activity;

    EffectCallbackImpl(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        Bitmap bitmap = AvatarLoadCallback.scale(drawable, activity.avatarSize.width, activity.avatarSize.height);
        // A null result from the scaling helper leaves the current avatar untouched.
        if (bitmap != null) {
            activity.avatarView.setImageBitmap(BitmapUtil.toRoundCorner(bitmap, activity.avatarSize.width,
                    activity.avatarSize.height));
        }
    }
}
