/*
 * Handles the end of an avatar upload on the user edit screen: an accepted picture is scaled to
 * the avatar size and rounded; otherwise a toast shows the server's message or a generic failure
 * text.
 */
package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.BitmapUtil;

/** A new avatar that the server took is shown round; a refusal is told. */
class AvatarResultCallback implements AvatarCallback {
    private final NewUserEditActivity activity;

    AvatarResultCallback(NewUserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarUploaded(Bitmap avatar, boolean success, String message) {
        if (success && avatar != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(avatar, activity.avatarSize.width, activity.avatarSize.height, true);
            activity.avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(scaled, activity.avatarSize.width,
                    activity.avatarSize.height));
        } else if (message != null && message.length() > 0) {
            ToastUtil.show(message);
        } else {
            ToastUtil.show(R.string.usergrade_edit_fail);
        }
    }
}
