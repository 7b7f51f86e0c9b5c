package com.baidu.shucheng91.home;

import com.baidu.shucheng91.zone.sessionmanage.task.SessionLoadTask;

/** The stored session is read: the waiting note goes (1108) and the menu shows the account. */
final class SessionLoadCallback implements SessionLoadTask.Callback {
    private final ShuCheng cheng;

    SessionLoadCallback(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onSessionLoaded(boolean signedIn) {
        cheng.mMainHandler.sendEmptyMessage(1108);
        if (signedIn) {
            cheng.refreshSlideMenuData();
        }
    }
}
