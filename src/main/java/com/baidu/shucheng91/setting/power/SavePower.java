package com.baidu.shucheng91.setting.power;

import android.app.Activity;
import android.content.Context;

import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.BrightnessUtils;
import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;

/** Power saving: in power-save mode the reading screens run dimmed. */
public class SavePower {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_POWER_SAVE = 1;
    /** The same state as MODE_POWER_SAVE, as the brightness menu names it. */
    public static final int MODE_SAVE_POWER = MODE_POWER_SAVE;
    /** The same state again, as the settings row shows it: power saving "open". */
    public static final int MODE_OPEN = MODE_POWER_SAVE;
    /** Messages to a screen's power handler: start ModeSetService; a binding to it was asked for. */
    public static final int MSG_START_SERVICE = 1;
    public static final int MSG_BINDING = 2;
    /** Brightness (0-100) used in power-save mode. */
    static final int POWER_SAVE_BRIGHTNESS = 20;

    private static final SavePower instance = new SavePower();
    private static final StateHolder stateHolder = new StateHolder();

    public static SavePower getInstance() {
        return instance;
    }

    public static StateHolder getStateHolder() {
        return stateHolder;
    }

    public static int readState(Context context) {
        return SettingContent.getPowerMode();
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /** Reads the power mode in force in that context, for the apply calls that follow. */
    public void setContext(Context context) {
        stateHolder.setState(readState(context));
    }

    /** Makes the state read last the current one. */
    public void apply() {
        SettingContent.setPowerMode(stateHolder.getState());
    }

    public static void applyPowerSave(Activity activity) {
        ScreenHelper.setBrightness(activity, POWER_SAVE_BRIGHTNESS);
    }

    /** brightness 0-255, as the brightness menu keeps it in AppSettings. */
    public static void applyBrightness(Activity activity, int brightness) {
        BrightnessUtils.setBrightness(activity, brightness);
    }

    /** 0 day, 1 night: which of the power-save brightness values (0-255) is in force. */
    public int getCurrentMode() {
        return AppSettings.getInstance().isNightMode() ? 1 : 0;
    }

    private static SharedPreferences prefs() {
        return SettingContent.prefs();
    }

    private SharedPreferences.Editor pending;

    private SharedPreferences.Editor pending() {
        if (pending == null) {
            pending = prefs().edit();
        }
        return pending;
    }

    public int getDayBrightness() {
        return prefs().getInt("save_power_day_brightness", 128);
    }

    public void setDayBrightness(int brightness) {
        pending().putInt("save_power_day_brightness", brightness);
    }

    public int getNightBrightness() {
        return prefs().getInt("save_power_night_brightness", 60);
    }

    public void setNightBrightness(int brightness) {
        pending().putInt("save_power_night_brightness", brightness);
    }

    public int getPowerSaveBrightness() {
        return prefs().getInt("save_power_brightness", 40);
    }

    public void setPowerSaveBrightness(int brightness) {
        pending().putInt("save_power_brightness", brightness);
    }

    /** Keeps the brightness values set since the last save. */
    public void save() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    /** The power mode in force. */
    public static class StateHolder {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /** The stored power mode, MODE_NORMAL or MODE_POWER_SAVE (the rows of R.array.powerMode). */
    public static int getMode() {
        return SettingContent.getPowerMode();
    }

    public static void setMode(int mode) {
        SettingContent.setPowerMode(mode);
        stateHolder.setState(mode);
    }

    /** Power saving off. */
    public static void reset() {
        setMode(MODE_NORMAL);
    }

    /** Battery level (percent) at and below which the low-battery mode dims further. */
    public static final int LOW_BATTERY = 20;

    /** Automatic day and night: day and night brightness by the hour, night reading from 19 to 7. */
    public static boolean isDayNightEnabled() {
        return prefs().getBoolean("save_power_day_night", true);
    }

    public static void setDayNightEnabled(boolean on) {
        prefs().edit().putBoolean("save_power_day_night", on).apply();
    }

    /** Low battery: half the brightness at LOW_BATTERY percent or less. */
    public static boolean isLowBatteryEnabled() {
        return prefs().getBoolean("save_power_low_battery", true);
    }

    public static void setLowBatteryEnabled(boolean on) {
        prefs().edit().putBoolean("save_power_low_battery", on).apply();
    }

    /** Wireless off: Wi-Fi is switched off while reading. */
    public static boolean isWirelessOffEnabled() {
        return prefs().getBoolean("save_power_wireless_off", false);
    }

    public static void setWirelessOffEnabled(boolean on) {
        prefs().edit().putBoolean("save_power_wireless_off", on).apply();
    }

    /** What power saving does at this hour and battery level, for ModeSetService to apply. */
    public static com.baidu.shucheng91.setting.ModeSet createModeSet(int hour, int battery) {
        com.baidu.shucheng91.setting.ModeSet set = new com.baidu.shucheng91.setting.ModeSet();
        boolean night = hour >= 19 || hour < 7;
        int light = instance.getPowerSaveBrightness();
        if (isDayNightEnabled()) {
            light = night ? instance.getNightBrightness() : instance.getDayBrightness();
            set.setReadMode(night ? 1 : 0);
        }
        if (isLowBatteryEnabled() && battery <= LOW_BATTERY) {
            light /= 2;
        }
        set.setScreenLight(light * 100 / 255);
        set.setWifi(!isWirelessOffEnabled());
        return set;
    }

    private static com.baidu.shucheng91.setting.ModeSet systemModeSet;

    /** The system's own state (Wi-Fi on or off) as it was when the app took over, kept to put back. */
    public static synchronized com.baidu.shucheng91.setting.ModeSet getSystemModeSet() {
        if (systemModeSet == null) {
            systemModeSet = new com.baidu.shucheng91.setting.ModeSet();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) ApplicationInit.appContext
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            systemModeSet.setWifi(wifi == null || wifi.isWifiEnabled());
            systemModeSet.setScreenLight(-1);
        }
        return systemModeSet;
    }

    public static synchronized void setSystemModeSet(com.baidu.shucheng91.setting.ModeSet modeSet) {
        systemModeSet = modeSet;
    }

    /** Leaving the app: the window brightness follows the system again and Wi-Fi is back as it was. */
    public static void restoreSystemSettings(Activity activity) {
        instance.restore(activity, true, true);
    }

    /** Leaving the app: puts back the system's brightness and/or Wi-Fi state as chosen. */
    public void restore(Activity activity, boolean brightness, boolean wifi) {
        if (brightness) {
            ScreenHelper.setBrightness(activity, -1);
        }
        android.net.wifi.WifiManager manager = (android.net.wifi.WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi && getSystemModeSet().isWifi() && manager != null && !manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }
}
