package com.baidu.shucheng.ui.account;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The signed-in account as the home shows it: login state, avatar, and the listeners to tell. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private final List<AccountInfoListener> listeners = new ArrayList<>();
    private boolean loggedIn;
    private Drawable avatar;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AccountInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountInfoListener listener) {
        listeners.remove(listener);
    }

    /** The account's avatar, null when none is loaded. */
    public Drawable getAvatar() {
        return avatar;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAvatar(Drawable icon) {
        avatar = icon;
        for (AccountInfoListener l : new ArrayList<>(listeners)) {
            l.onAvatarLoaded(icon);
        }
    }

    public void setLoggedIn(boolean state) {
        loggedIn = state;
        for (AccountInfoListener l : new ArrayList<>(listeners)) {
            l.onStateChanged(state);
        }
    }
}
