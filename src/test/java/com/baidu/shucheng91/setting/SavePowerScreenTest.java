/*
 * Drives the power-saving settings screen under Robolectric and checks that its switch, its mode
 * toggles and the state read through SavePower stay in step. The first test walks the screen from
 * normal to power-save and back. At each stage it checks the day/night row's enabled state, text
 * color and selection, and what ModeSet the stored modes produce. The second test checks that the
 * read mode of a ModeSet built in power-save survives a Parcel round trip.
 */
package com.baidu.shucheng91.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.power.SavePowerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePowerScreenTest {
    @Test
    public void switchTurnsPowerSavingOnAndModesAreKept() {
        SavePowerActivity a = Robolectric.buildActivity(SavePowerActivity.class).setup().get();
        TextView dayNight = a.findViewById(R.id.setDayNight);
        // Before the switch is clicked the row is disabled and grey yet still selected, so the
        // stored toggle value shows even while it cannot be changed.
        assertFalse(dayNight.isEnabled());
        assertEquals(Color.GRAY, dayNight.getCurrentTextColor());
        assertTrue(dayNight.isSelected());

        a.findViewById(R.id.checkbox_save_power).performClick();
        assertEquals(SavePower.MODE_POWER_SAVE, SavePower.getMode());
        assertTrue(a.findViewById(R.id.checkbox_save_power).isSelected());
        assertTrue(dayNight.isEnabled());
        assertEquals(Color.BLACK, dayNight.getCurrentTextColor());

        // Each click flips one toggle: day/night goes off and wireless-off goes on, and the
        // asserts below read SavePower rather than only the views.
        dayNight.performClick();
        a.findViewById(R.id.setWirelessConnect).performClick();
        assertFalse(SavePower.isDayNightEnabled());
        assertTrue(SavePower.isWirelessOffEnabled());
        assertFalse(dayNight.isSelected());
        // the modes make the ModeSet that ModeSetService applies: fixed power-save light, Wi-Fi off
        assertFalse(SavePower.createModeSet(22, 80).isWifi());
        // The expected light is the power-save brightness times 100 divided by 255 with integer
        // division, so for example 128 gives 50.
        assertEquals(SavePower.getInstance().getPowerSaveBrightness() * 100 / 255,
                SavePower.createModeSet(22, 80).getScreenLight());

        // Clicking the title row also turns power saving off, which disables the day/night row
        // again.
        a.findViewById(R.id.save_power_title).performClick();
        assertEquals(SavePower.MODE_NORMAL, SavePower.getMode());
        assertFalse(dayNight.isEnabled());
    }

    @Test
    public void nightReadModeOfPowerSavingSurvivesTheParcel() {
        SavePowerActivity a = Robolectric.buildActivity(SavePowerActivity.class).setup().get();
        a.findViewById(R.id.checkbox_save_power).performClick();
        ModeSet night = SavePower.createModeSet(22, 80);
        Parcel parcel = Parcel.obtain();
        night.writeToParcel(parcel, 0);
        // The parcel's position is rewound to 0 because writing leaves it at the end of the data.
        parcel.setDataPosition(0);
        // After the round trip the read mode built from the arguments 22 and 80 in power-save is
        // expected to be 1.
        assertEquals(1, ModeSet.CREATOR.createFromParcel(parcel).getReadMode());
        parcel.recycle();
    }
}
