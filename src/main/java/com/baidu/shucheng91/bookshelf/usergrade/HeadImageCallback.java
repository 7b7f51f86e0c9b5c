/*
 * Handles the drawable fetched for the account avatar. Only a BitmapDrawable that holds a bitmap
 * is used: it is converted with BitmapUtils.createAvatar to avatarSize and set on headImage.
 * Anything else leaves the view unchanged. headImage must exist by the time the fetch returns.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.common.data.DrawablePullListener;

/** The account's avatar came from the server: it is shown in the avatar's circle. */
final class HeadImageCallback implements DrawablePullListener {
    private final UserEditActivity activity;

    HeadImageCallback(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            activity.headImage.setImageBitmap(BitmapUtils.createAvatar(((BitmapDrawable) drawable).getBitmap(),
                    activity.avatarSize.width, activity.avatarSize.height));
        }
    }
}
