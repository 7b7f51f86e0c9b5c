package com.baidu.shucheng91.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.shucheng91.bookread.text.textpanel.TextLayoutCache;

/** Work done before the settings are put back to their defaults. */
public final class ResetHelper {
    private ResetHelper() {
    }

    /** The pages laid out with the old settings are dropped; open menus (brightness) are told of the reset. */
    public static void beforeReset(Context context) {
        TextLayoutCache.clear();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.baidu.shucheng.ACTION_SETTING_RESET"));
    }
}
