package com.baidu.shucheng91.home;

import com.baidu.shucheng91.necessary.NecessaryCallback;

/** The necessary items were asked for: the app's services start. */
final class NecessaryCallbackImpl implements NecessaryCallback {
    private final ShuCheng cheng;

    NecessaryCallbackImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onChecked() {
        cheng.initAppServices();
    }
}
