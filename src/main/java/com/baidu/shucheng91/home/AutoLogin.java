package com.baidu.shucheng91.home;

import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.sessionmanage.task.LoginTask;

/** Signs in again, in the background, with what the last sign-in that asked for auto sign-in kept. */
public final class AutoLogin {
    private AutoLogin() {
    }

    public static void start() {
        LoginInfo info = SessionManager.getAutoLogin();
        if (info != null) {
            new LoginTask(null, info, false).execute();
        }
    }
}
