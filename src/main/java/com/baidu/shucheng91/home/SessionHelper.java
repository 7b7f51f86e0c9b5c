package com.baidu.shucheng91.home;

/** Signs in again with the stored account: "signing in" shows (1107) until the session is read. */
final class SessionHelper {
    private SessionHelper() {
    }

    static void start() {
        ShuCheng cheng = ShuCheng.sInstance;
        if (cheng != null) {
            cheng.mMainHandler.sendEmptyMessage(1107);
            cheng.syncSession();
        }
    }
}
