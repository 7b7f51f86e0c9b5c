package com.baidu.shucheng91;

import android.app.Activity;

import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;

/** Puts ModeSetService's screen light on a list or tab screen's window (its host's when it has one). */
class ModeSetListenerImpl implements SettingServiceCallback {
    private final Activity activity;

    ModeSetListenerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        ScreenHelper.setBrightness(activity.getParent() != null ? activity.getParent() : activity, brightness);
    }
}
