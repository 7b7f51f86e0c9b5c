/*
 * Routes the messages of MainActivity's handler: what 1100 calls initView and what 1105 calls
 * hideLogoDelayed. Other codes are ignored.
 */
package com.baidu.shucheng.ui.main;

import android.os.Handler;
import android.os.Message;

/** MainActivity's main handler: 1100 builds the home pages, 1105 (shelf shown) hides the splash. */
class OutsideTouchListener extends Handler {
    final MainActivity activity;

    /**
     * No looper is passed, so the handler binds to the looper of the thread that constructs it.
     */
    OutsideTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1100:
                activity.initView();
                break;
            case 1105:
                activity.hideLogoDelayed();
                break;
            default:
                break;
        }
    }
}
