package com.baidu.shucheng91.setting.power;

import android.app.Activity;
import android.content.Context;

import com.baidu.shucheng.R;

/** Shows and keeps the power-saving switch and its three modes on the SavePowerActivity screen. */
public class SavePowerHelper {
    private final Activity activity;

    public SavePowerHelper(Activity activity, Context context) {
        this.activity = activity;
        showModes();
    }

    /** Marks each mode row as selected while its mode is on. */
    void showModes() {
        activity.findViewById(R.id.setDayNight).setSelected(SavePower.isDayNightEnabled());
        activity.findViewById(R.id.setLowBattery).setSelected(SavePower.isLowBatteryEnabled());
        activity.findViewById(R.id.setWirelessConnect).setSelected(SavePower.isWirelessOffEnabled());
    }

    /** Turns power saving on or off; the mode rows can be used only while it is on. */
    boolean togglePowerSave() {
        boolean on = SavePower.getMode() != SavePower.MODE_POWER_SAVE;
        SavePower.setMode(on ? SavePower.MODE_POWER_SAVE : SavePower.MODE_NORMAL);
        activity.findViewById(R.id.checkbox_save_power).setSelected(on);
        activity.findViewById(R.id.setDayNight).setEnabled(on);
        activity.findViewById(R.id.setLowBattery).setEnabled(on);
        activity.findViewById(R.id.setWirelessConnect).setEnabled(on);
        if (on) {
            SavePower.applyPowerSave(activity);
        } else {
            SavePower.restoreSystemSettings(activity);
        }
        return on;
    }

    void toggleDayNight() {
        SavePower.setDayNightEnabled(!SavePower.isDayNightEnabled());
        showModes();
    }

    void toggleLowBattery() {
        SavePower.setLowBatteryEnabled(!SavePower.isLowBatteryEnabled());
        showModes();
    }

    void toggleWireless() {
        SavePower.setWirelessOffEnabled(!SavePower.isWirelessOffEnabled());
        showModes();
    }
}
