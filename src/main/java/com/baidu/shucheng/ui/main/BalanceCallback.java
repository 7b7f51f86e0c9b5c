/*
 * Shows the login view only while logged out and puts each loaded avatar into the tabs header; it
 * does nothing while those views are null.
 */
package com.baidu.shucheng.ui.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.shucheng.ui.account.AccountInfoListener;

/** Keeps the tabs header's avatar and login marker in step with the account. */
class BalanceCallback implements AccountInfoListener {
    final MainTabsFragment fragment;

    BalanceCallback(MainTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean loggedIn) {
        if (fragment.loginView != null) {
            fragment.loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAvatarLoaded(Drawable icon) {
        // A null avatar leaves the current image in place.
        if (fragment.avatarView != null && icon != null) {
            fragment.avatarView.setImageDrawable(icon);
        }
    }
}
