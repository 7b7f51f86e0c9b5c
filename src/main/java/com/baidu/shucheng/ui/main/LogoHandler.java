/*
 * Hides the activity's splash logo when message 4642 arrives, which hideLogoDelayed posts after
 * one second; other messages are ignored.
 */
package com.baidu.shucheng.ui.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.util.LogUtils;

class LogoHandler extends Handler {
    final MainActivity activity;

    LogoHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4642) {
            LogUtils.log("logo-gone-delay");
            activity.hideLogo();
        }
    }
}
