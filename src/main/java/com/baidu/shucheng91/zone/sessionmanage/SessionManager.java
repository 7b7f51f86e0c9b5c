package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.shucheng91.ApplicationInit;

/** The signed-in account, as the last sign-in stored it; with no stored session nobody is signed in. */
public class SessionManager {

    static final String PREFS = "SESSION";

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores a session that sign-in got from the server; a null session id signs out. */
    public static void save(String sessionId, String accountName, boolean hasPassword) {
        SharedPreferences.Editor editor = prefs().edit().putString("sessionId", sessionId).putString("account", accountName)
                .putBoolean("hasPassword", hasPassword);
        if (sessionId == null) {
            editor.remove("autoAccount");
        }
        editor.apply();
    }

    /** Keeps what a sign-in that asked for auto sign-in used; signing out forgets it. */
    public static void saveAutoLogin(LoginInfo info) {
        prefs().edit().putString("autoAccount", info.getAccount()).putString("autoPassword", info.getPassword())
                .putInt("autoLoginType", info.getLoginType()).putInt("autoAccountType", info.getAccountType())
                .putInt("autoLoginMode", info.getLoginMode()).apply();
    }

    /** The sign-in kept for auto sign-in, or null when none is. */
    public static LoginInfo getAutoLogin() {
        String account = prefs().getString("autoAccount", null);
        if (account == null) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        info.setPassword(prefs().getString("autoPassword", ""));
        info.setLoginType(prefs().getInt("autoLoginType", 5));
        info.setAccountType(prefs().getInt("autoAccountType", 5));
        info.setLoginMode(prefs().getInt("autoLoginMode", 0));
        return info;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(prefs().getString("sessionId", null));
    }

    public static boolean hasSession() {
        return isLoggedIn();
    }

    public static boolean isValid() {
        return isLoggedIn();
    }

    public static String getAccountName() {
        return isLoggedIn() ? prefs().getString("account", null) : null;
    }

    /** The signed-in account's name ("" when none was stored); null when nobody is signed in. */
    public static String getUserInfo() {
        return isLoggedIn() ? prefs().getString("account", "") : null;
    }

    /** The stored session id; null when nobody is signed in. */
    public static String getSessionId() {
        return prefs().getString("sessionId", null);
    }

    public static boolean hasPassword() {
        return isLoggedIn() && prefs().getBoolean("hasPassword", false);
    }

    /** An account signed in through a bound third-party account. */
    public static boolean isAccountBound() {
        return isLoggedIn() && !hasPassword();
    }
}
