package com.baidu.shucheng91.zone.account;

import android.graphics.Bitmap;

/** Gets the picture the user picked for the avatar (scaled down), or null when it can't be read. */
public interface AvatarPickListener {
    void onAvatarPicked(Bitmap avatar);
}
