/*
 * Posts each brightness value from ModeSetService to the activity's slHandler as message 0 with
 * the value in arg1, so the handler applies it.
 */
package com.baidu.shucheng91;

import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;

/** Passes ModeSetService's brightness to the activity's brightness handler. */
class SettingServiceClient implements SettingServiceCallback {
    private final BaseActivity activity;

    SettingServiceClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        activity.slHandler.obtainMessage(0, brightness, 0).sendToTarget();
    }
}
