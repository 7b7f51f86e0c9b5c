package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Context;

/** Keeps the signed-in user's details; nothing signs in in this build, so there is none to update. */
public class SessionUpdater {

    public static void updateUserInfo(Context context, String nickName, String headUrl, String sexy) {
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("nick", nickName).apply();
    }
}
