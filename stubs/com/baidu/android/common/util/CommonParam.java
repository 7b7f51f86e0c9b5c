package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the Baidu common SDK (not served): the device id (CUID) is the Android id. */
public final class CommonParam {
    private CommonParam() {
    }

    public static String getCUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
