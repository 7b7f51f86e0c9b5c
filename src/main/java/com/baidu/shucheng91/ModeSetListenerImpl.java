package com.baidu.shucheng91;

import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;

/** Puts ModeSetService's screen light on a list screen's window. */
class ModeSetListenerImpl implements SettingServiceCallback {
    private final BaseListActivity activity;

    ModeSetListenerImpl(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        ScreenHelper.setBrightness(activity.getParent() != null ? activity.getParent() : activity, brightness);
    }
}
