package com.baidu.shucheng91.setting.settingservice;

import android.os.Binder;

/** The binder a reading screen gets from ModeSetService; the callback gets the mode at once. */
public class ModeSetConnector extends Binder {
    private final ModeSetService service;

    ModeSetConnector(ModeSetService service) {
        this.service = service;
    }

    public void setCallback(SettingServiceCallback callback) {
        service.callback = callback;
        service.apply();
    }
}
