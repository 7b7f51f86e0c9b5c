package com.baidu.shucheng91.util;

import android.content.Context;

import com.baidu.shucheng91.bookread.text.textpanel.TextLayoutCache;

/** Work done before the settings are put back to their defaults. */
public final class ResetHelper {
    private ResetHelper() {
    }

    /** The pages laid out with the old settings are dropped. */
    public static void beforeReset(Context context) {
        TextLayoutCache.clear();
    }
}
