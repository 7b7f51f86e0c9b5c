package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Context;

/** Keeps the signed-in user's details: a new nickname becomes the session's account name. */
public class SessionUpdater {

    /** The signed-in user (account name as user name), or null when nobody is signed in. */
    public static LoginInfo getLoginInfo(Context context) {
        if (!SessionManager.isLoggedIn()) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.setUserName(SessionManager.getAccountName());
        return info;
    }

    public static void updateUserInfo(Context context, String nickName, String headUrl, String sexy) {
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        SessionManager.save(SessionManager.getSessionId(), nickName, SessionManager.hasPassword());
    }
}
