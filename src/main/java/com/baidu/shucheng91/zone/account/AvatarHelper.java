/*
 * Joins an AvatarPicker to the server upload. The helper is the picker's listener, so handleResult
 * passes the gallery result to the picker, which then calls onAvatarPicked. The upload runs on its
 * own thread, and the outcome is posted back to the main looper so the callback can touch views.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;

import java.io.ByteArrayOutputStream;

/** The picture the user picks (AvatarPicker) is sent as the new avatar (PNG) to the server; the callback hears the end. */
class AvatarHelper implements AvatarPickListener {
    private final AvatarPicker picker;
    private final AvatarCallback callback;

    AvatarHelper(Activity activity, AvatarCallback callback) {
        this.picker = new AvatarPicker(activity, this);
        this.callback = callback;
    }

    void pickImage() {
        picker.show();
    }

    void handleResult(int requestCode, Intent data) {
        picker.handleResult(requestCode, data);
    }

    @Override
    public void onAvatarPicked(final Bitmap avatar) {
        // A picture that could not be read is reported as a failure with no message, and no
        // network call is made.
        if (avatar == null) {
            callback.onAvatarUploaded(null, false, null);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
                byte[] bytes = DataPullover.read(UrlBuilder.build(UrlConstants.AVATAR_URL), png.toByteArray());
                EditAccountData answer = bytes == null ? null : new EditAccountData(bytes);
                // Success needs a response, a result state of 10000 and modifyState; every other
                // case sends the avatar with success false.
                final boolean success = answer != null && answer.resultState == 10000 && answer.modifyState;
                // The message is null when there is no response, message when the result state is
                // 10000 (modified or not), and errMsg otherwise.
                final String message = answer == null ? null : success || answer.resultState == 10000 ? answer.message : answer.errMsg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAvatarUploaded(avatar, success, message);
                    }
                });
            }
        }, "avatar-upload").start();
    }
}
