package com.baidu.shucheng91;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.setting.power.SavePower;

/** Notes on a list screen that its ModeSetService binding was asked for. */
class UiHandler extends Handler {
    private final BaseListActivity activity;

    UiHandler(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SavePower.MSG_BINDING) {
            activity.bindingRequested = true;
        }
    }
}
