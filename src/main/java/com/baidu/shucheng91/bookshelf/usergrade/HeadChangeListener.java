/*
 * Turns a picked bitmap into an avatar at the activity's avatar size with BitmapUtils.createAvatar
 * and sets it on headImage. A null bitmap or a missing headImage view leaves the current picture
 * unchanged.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.graphics.Bitmap;

import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.zone.account.AvatarPickListener;

/** A picked picture is shown as the avatar. */
final class HeadChangeListener implements AvatarPickListener {
    private final UserEditActivity activity;

    HeadChangeListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarPicked(Bitmap avatar) {
        if (avatar != null && activity.headImage != null) {
            activity.headImage.setImageBitmap(BitmapUtils.createAvatar(avatar, activity.avatarSize.width,
                    activity.avatarSize.height));
        }
    }
}
