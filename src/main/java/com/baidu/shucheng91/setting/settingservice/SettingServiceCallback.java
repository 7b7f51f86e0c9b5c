package com.baidu.shucheng91.setting.settingservice;

/** What ModeSetService tells the bound reading screen. */
public interface SettingServiceCallback {
    /** The screen light to use, 0-100. */
    void onBrightnessChanged(int brightness);
}
