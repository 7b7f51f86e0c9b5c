/*
 * Avatar upload callback for the edit-account activity. An accepted upload is scaled to the avatar
 * size, rounded and shown, and the activity is then told the account was updated; otherwise the
 * message is shown as a failure.
 */
package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;

import com.baidu.shucheng91.common.BitmapUtil;

/** A new avatar that the server took is shown round; a refusal is told. */
class ItemClickListener implements AvatarCallback {
    private final EditAccountActivity activity;

    ItemClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarUploaded(Bitmap avatar, boolean success, String message) {
        // A success flag that arrives with a null bitmap also takes the failure branch.
        if (success && avatar != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(avatar, activity.avatarSize.width, activity.avatarSize.height, true);
            activity.avatarView.setImageBitmap(BitmapUtil.toRoundCorner(scaled, activity.avatarSize.width,
                    activity.avatarSize.height));
            activity.onAccountUpdated(false);
        } else {
            EditAccountActivity.showEditFailed(message);
        }
    }
}
