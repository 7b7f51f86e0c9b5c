package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for the Baidu push SDK (not served): starting push work does nothing. */
public final class PushManager {
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
