package com.baidu.shucheng.ui.account;

import android.graphics.drawable.Drawable;

/** Told by AccountManager when the login state or the account's data changes. */
public interface AccountInfoListener {
    void onStateChanged(boolean loggedIn);

    void onAvatarLoaded(Drawable icon);
}
