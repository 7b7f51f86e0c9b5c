package com.baidu.shucheng91.common;

import android.app.Activity;

import com.baidu.shucheng91.util.DensityUtil;

/** Gets an activity ready for a dialog drawn over it: its soft keyboard is put away. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void prepare(Activity activity) {
        DensityUtil.hideKeyboard(activity);
    }
}
