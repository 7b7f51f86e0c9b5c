/*
 * On MSG_START_SERVICE from the power-save code, starts ModeSetService with the tab activity as
 * context; every other message code is ignored.
 */
package com.baidu.shucheng91;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.settingservice.ModeSetService;

/** Starts ModeSetService for a tab screen in power-save mode. */
class TabPowerHandler extends Handler {
    private final BaseTabActivity activity;

    /**
     * The no-argument Handler constructor uses the creating thread's looper, so this needs a
     * thread that has one.
     */
    TabPowerHandler(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SavePower.MSG_START_SERVICE) {
            activity.startService(new Intent(activity, ModeSetService.class));
        }
    }
}
