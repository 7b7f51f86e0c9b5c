package com.baidu.shucheng91;

import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;

/** Puts ModeSetService's screen light on the tab host's window. */
class TabModeSetCallback implements SettingServiceCallback {
    private final BaseTabActivity activity;

    TabModeSetCallback(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        ScreenHelper.setBrightness(activity.getParent() != null ? activity.getParent() : activity, brightness);
    }
}
