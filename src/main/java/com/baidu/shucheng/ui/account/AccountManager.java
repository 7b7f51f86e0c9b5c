/*
 * A single process-wide account store that keeps the login flag, the avatar drawable and the last
 * user info read from the server, and passes each change to the registered AccountInfoListeners.
 * Each setter stores the new value first and then calls the listeners on a copy of the list, so a
 * listener may add or remove itself during its callback. refreshUserInfo fetches on a worker
 * thread and posts the result to the main looper, where userInfo is written and the listeners are
 * told.
 */
package com.baidu.shucheng.ui.account;

import android.os.Handler;
import android.os.Looper;

import com.baidu.netprotocol.UserInfoBean;
import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.common.data.DataPullover;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The signed-in account as the home shows it: login state, avatar, and the listeners to tell. */
public final class AccountManager {
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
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
        // A null listener is ignored and one already present is not added twice, so each listener
        // gets one call per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountInfoListener listener) {
        // Removing a listener that was never added does nothing.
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
        // Loops over a copy so a listener may unregister inside onAvatarLoaded without a
        // ConcurrentModificationException; a null icon is passed on as well.
        for (AccountInfoListener l : new ArrayList<>(listeners)) {
            l.onAvatarLoaded(icon);
        }
    }

    public void setLoggedIn(boolean state) {
        // Listeners are called even when the state is unchanged.
        loggedIn = state;
        for (AccountInfoListener l : new ArrayList<>(listeners)) {
            l.onStateChanged(state);
        }
    }

    private UserInfoBean userInfo;

    /** The coins last read, null before the first read. */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /** Reads the account's coins from the server off the main thread and tells the listeners. */
    public void refreshUserInfo() {
        // Built on the calling thread but bound to the main looper, so the posted result always
        // runs on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = DataPullover.read(NetParameters.getUrl("/user/info"), null);
                BDWXResponse response = data == null ? null : new BDWXResponse(data);
                // No bytes, or a response code other than 0, gives null without parsing.
                final UserInfoBean info = response == null || response.getCode() != 0 ? null : UserInfoBean.parse(response.getResult());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed read keeps the previous userInfo, but the listeners still
                        // receive null for this read.
                        if (info != null) {
                            userInfo = info;
                        }
                        for (AccountInfoListener l : new ArrayList<>(listeners)) {
                            l.onUserInfoLoaded(info);
                        }
                    }
                });
            }
        }, "user-info").start();
    }
}
