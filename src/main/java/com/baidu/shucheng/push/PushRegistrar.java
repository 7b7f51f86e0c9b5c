package com.baidu.shucheng.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

/** Registers the app with the push service, with the API key from the manifest's meta-data "api_key". */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public static void register(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String apiKey = meta != null ? meta.getString("api_key") : null;
            if (apiKey != null && apiKey.length() > 0) {
                PushManager.startWork(context.getApplicationContext(), PushManager.LOGIN_TYPE_API_KEY, apiKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
