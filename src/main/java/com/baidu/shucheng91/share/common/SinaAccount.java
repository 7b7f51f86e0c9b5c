package com.baidu.shucheng91.share.common;

import android.content.Context;

import com.baidu.shucheng91.share.sina.SinaSession;

/** The Weibo account bound for sharing, as the sign-in stored it. */
public final class SinaAccount {
    private SinaAccount() {
    }

    public static SinaSession getSession(Context context) {
        return new SinaSession(context);
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences("sina_token", Context.MODE_PRIVATE).getString("user_name", "");
    }
}
