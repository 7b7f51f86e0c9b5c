/*
 * Counts how often each colour scheme is used: one int per scheme name in the app's private
 * "scheme_usage" preferences.
 */
package com.baidu.shucheng91.util.scheme;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.util.DensityUtil;

/** How often each colour scheme was used. */
public final class SchemeUsage {
    private SchemeUsage() {
    }

    private static SharedPreferences prefs() {
        return DensityUtil.getAppContext().getSharedPreferences("scheme_usage", Context.MODE_PRIVATE);
    }

    /**
     * A name never seen reads as 0, so its first use stores 1.
     */
    public static void onSchemeUsed(String name) {
        prefs().edit().putInt(name, getUseCount(name) + 1).apply();
    }

    public static int getUseCount(String name) {
        return prefs().getInt(name, 0);
    }
}
