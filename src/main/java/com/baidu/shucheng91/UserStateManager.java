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

    /** The update check is offered in every channel of this build. */
    public int getVisibility() {
        return android.view.View.VISIBLE;
    }

    /** The "dxb" partner edition is not built here. */
    public boolean isDxb() {
        return false;
    }

    public boolean isHelpEnabled() {
        return true;
    }

    /** A tablet: the smaller screen side is at least 600dp. */
    public boolean isPad() {
        return DensityUtil.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
