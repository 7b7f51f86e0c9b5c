package com.baidu.shucheng91;

import android.content.Context;

import com.baidu.shucheng91.util.DensityUtil;

/** The user's app-wide choices; lite mode runs no background extras (reminders, live search). */
public final class UserStateManager {
    private static final UserStateManager INSTANCE = new UserStateManager();

    public static UserStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isLiteMode() {
        return DensityUtil.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("lite_mode", false);
    }
}
