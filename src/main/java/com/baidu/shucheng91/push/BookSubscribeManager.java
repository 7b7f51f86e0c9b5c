package com.baidu.shucheng91.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng91.ApplicationInit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The favourite books of the signed-in account, whose updates are pushed to it. */
public final class BookSubscribeManager {
    private static final Map<String, SubscribeListener> listeners = new HashMap<>();

    private BookSubscribeManager() {
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("subscribe", Context.MODE_PRIVATE);
    }

    /** The account favourites belong to; null when nobody is signed in. */
    public static String getAccount() {
        return AccountManager.getInstance().isLoggedIn() ? prefs().getString("account", "default") : null;
    }

    public static boolean isSubscribed(String bookName) {
        return bookName != null && prefs().getBoolean(getAccount() + "/" + bookName, false);
    }

    public static void setSubscribed(String bookName, boolean subscribed) {
        prefs().edit().putBoolean(getAccount() + "/" + bookName, subscribed).apply();
        SubscribeListener listener = listeners.get(bookName);
        if (listener != null) {
            listener.onSubscribeChanged(bookName, subscribed);
        }
    }

    /** listener replaces the one registered before for this book. */
    public static void register(String bookName, SubscribeListener listener) {
        listeners.put(bookName, listener);
    }

    /** Forgets the listener for every book it was registered for. */
    public static void unregister(SubscribeListener listener) {
        listeners.values().removeAll(Collections.singleton(listener));
    }
}
