package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
        if (drawable instanceof BitmapDrawable && !BitmapUtil.isInvalid(drawable)) {
            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), activity.avatarSize.width,
                    activity.avatarSize.height, true);
            activity.avatarView.setImageBitmap(BitmapUtil.toRoundCorner(bitmap, activity.avatarSize.width,
                    activity.avatarSize.height));
        }
    }
}
