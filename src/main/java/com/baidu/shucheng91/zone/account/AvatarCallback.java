package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;

/** Hears how the upload of a new avatar ended; the server's message may be null. */
interface AvatarCallback {
    void onAvatarUploaded(Bitmap avatar, boolean success, String message);
}
