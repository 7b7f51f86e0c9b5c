package com.baidu.shucheng.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

import lib.app.util.apk.ApkInfoUtils;

/** Registers the app with the push service, with the API key from the manifest's meta-data "api_key". */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public static void register(Context context) {
        String apiKey = ApkInfoUtils.get(context, "api_key");
        if (apiKey != null && apiKey.length() > 0) {
            PushManager.startWork(context.getApplicationContext(), PushManager.LOGIN_TYPE_API_KEY, apiKey);
        }
    }
}
