/*
 * Keeps a battery receiver for the service's whole life and recomputes the power-saving set on
 * each battery broadcast, and again whenever a screen hands in its callback through the binder.
 * The last percentage is held in battery and the last computed set in current. apply does nothing
 * unless power saving is on.
 */
package com.baidu.shucheng91.setting.settingservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.IBinder;

import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.ModeSet;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.util.skin.SkinRegistry;

import java.util.Calendar;

/**
 * Applies power saving while a reading screen is bound: on each battery change it asks SavePower
 * for the ModeSet of this hour and battery level, passes its screen light to the screen, turns
 * night reading on or off and switches Wi-Fi off when the set says so.
 */
public class ModeSetService extends Service {
    SettingServiceCallback callback;
    /**
     * This percentage is used until the first battery broadcast arrives, so an apply before then
     * plans for a full battery.
     */
    int battery = 100;
    ModeSet current;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // The level is scaled to 0-100: level 45 on scale 50 gives 90. A reading with no
                // level or a zero scale is ignored.
                battery = level * 100 / scale;
                apply();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The battery broadcast is sticky, so registering delivers the current level at once and
        // apply runs soon after creation.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ModeSetConnector(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropped so later battery changes no longer reach a screen that has gone; night mode and
        // Wi-Fi are still applied without it.
        callback = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    void apply() {
        if (SavePower.getMode() != SavePower.MODE_POWER_SAVE) {
            return;
        }
        current = SavePower.createModeSet(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), battery);
        if (callback != null) {
            callback.onBrightnessChanged(current.getScreenLight());
        }
        if (SavePower.isDayNightEnabled()) {
            // Read mode 1 turns night reading on and any other value turns it off; skins are then
            // told to redraw.
            AppSettings.getInstance().setNightMode(current.getReadMode() == 1);
            SkinRegistry.getInstance().notifySkinChanged(true);
        }
        // Wi-Fi is only ever switched off here, never back on.
        if (!current.isWifi()) {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(false);
            }
        }
    }
}
