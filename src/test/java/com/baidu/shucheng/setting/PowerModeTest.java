/*
 * Checks power saving from start to finish. Choosing the mode in SettingSenior's dialog stores it
 * in SavePower. A ModeSetService, built and bound directly, then reacts to fake battery
 * broadcasts: it reports a brightness through its callback, turns Wi-Fi off and sets night mode
 * from the clock. Switching the mode back to normal must stop the brightness reports.
 */
package com.baidu.shucheng.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;
import com.baidu.shucheng91.setting.settingservice.ModeSetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {
    private static ListView listOf(View v) {
        return Fixtures.find(v, ListView.class::isInstance);
    }

    /**
     * The level is a percent because the scale is 100; idling the main looper delivers the
     * broadcast to the registered receivers before returning.
     */
    private static void battery(int percent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerSavingChosenInSettingsIsAppliedByTheService() {
        SettingSenior a = Robolectric.buildActivity(SettingSenior.class, new Intent()).setup().get();
        a.findViewById(R.id.title_button3).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The mode constant is used as the row position in the dialog's list.
        shadowOf(listOf(d.getWindow().getDecorView())).performItemClick(SavePower.MODE_POWER_SAVE);
        assertEquals(SavePower.MODE_POWER_SAVE, SavePower.getMode());
        SavePower.setWirelessOffEnabled(true);

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // A one-element array lets the lambda store the last brightness; -1 means no callback has
        // come yet.
        int[] light = {-1};
        ModeSetService service = Robolectric.buildService(ModeSetService.class).create().get();
        ((ModeSetConnector) service.onBind(new Intent())).setCallback(b -> light[0] = b);
        battery(80);
        int normal = light[0];
        assertTrue(normal > 0);
        assertFalse(wifi.isWifiEnabled());
        // Night mode is expected from 19:00 to before 07:00 on the device clock: at 22:00 it is
        // on, at 12:00 it is off.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour >= 19 || hour < 7, AppSettings.getInstance().isNightMode());

        battery(10);
        // At 10% battery the reported brightness must fall below the value reported at 80%.
        assertTrue(light[0] < normal);

        // power saving off again: the service leaves the screen alone
        SavePower.setMode(SavePower.MODE_NORMAL);
        // Reset to -1 so the assertion below shows that no callback arrived.
        light[0] = -1;
        battery(50);
        assertEquals(-1, light[0]);
    }
}
