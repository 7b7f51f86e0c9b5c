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

    /** Lite mode fetches no book shop pages ahead. */
    public boolean isPreloadDisabled() {
        return isLiteMode();
    }

    /** The update check is offered in every channel of this build. */
    public int getVisibility() {
        return android.view.View.VISIBLE;
    }

    /** The "dxb" partner edition is not built here. */
    public boolean isDxb() {
        return false;
    }

    /** The books that come with the app (named after it) lead the shelf. */
    public boolean isBuiltInBooksEnabled() {
        return true;
    }

    /** Search fields take at most 255 characters. */
    public boolean isInputLimitEnabled() {
        return true;
    }

    public boolean isHelpEnabled() {
        return true;
    }

    /** 0 for the full app; 1 in lite mode, which checks for no updates. */
    public int getState() {
        return isLiteMode() ? 1 : 0;
    }

    /** Guides are shown outside lite mode. */
    public boolean isGuideEnabled() {
        return !isLiteMode();
    }

    public boolean isLoggedIn() {
        return com.baidu.shucheng91.zone.sessionmanage.SessionManager.isLoggedIn();
    }

    /** A sign-in is being asked of the server right now. */
    public boolean isLoggingIn() {
        return com.baidu.shucheng91.zone.sessionmanage.task.LoginTask.isRunning();
    }

    /** An account is stored but its session is gone: sign in again with it. */
    public boolean needsAutoLogin() {
        return !isLoggedIn() && DensityUtil.getAppContext().getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                .getString("account", null) != null;
    }

    /** The first run's setup (the app's folders) has been done. */
    public boolean isSetupDone() {
        return DensityUtil.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("setup_done", false);
    }

    /** A tablet: the smaller screen side is at least 600dp. */
    public boolean isPad() {
        return DensityUtil.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
