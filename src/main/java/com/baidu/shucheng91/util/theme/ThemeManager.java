package com.baidu.shucheng91.util.theme;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Applies the day or night look to views: at night icons are dimmed and text is drawn grey.
 */
public class ThemeManager {

    private static final int NIGHT_TEXT = Color.rgb(0x80, 0x80, 0x80);

    private static final int NIGHT_ICON = Color.argb(0x80, 0, 0, 0);

    private static ThemeManager instance;

    private boolean nightMode;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Dims the icon at night; folders are dimmed too unless {@code keepFolder}. */
    public void applyIconTheme(ImageView view, boolean keepFolder) {
        if (view == null) {
            return;
        }
        if (nightMode && !keepFolder) {
            view.setColorFilter(NIGHT_ICON, PorterDuff.Mode.SRC_ATOP);
        } else {
            view.clearColorFilter();
        }
    }

    /** At night the text turns grey; {@code force} applies the grey by day too. */
    public void applyTextTheme(TextView view, boolean force) {
        if (view != null && (nightMode || force)) {
            view.setTextColor(NIGHT_TEXT);
        }
    }

    /** Text views get the text look, other views the button look. */
    public void applyTheme(View view, boolean force) {
        if (view instanceof TextView) {
            applyTextTheme((TextView) view, force);
        } else {
            applyButtonTheme(view, force);
        }
    }

    /** Takes the day or night mode from the stored settings again. */
    public void refreshTheme() {
        setNightMode(com.baidu.shucheng91.setting.AppSettings.getInstance().isNightMode());
    }

    /** Lists get a dark background at night. */
    public void applyListTheme(android.widget.ListView list, boolean force) {
        if (list != null && (nightMode || force)) {
            list.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        }
    }

    /** Buttons are drawn half transparent at night. */
    public void applyButtonTheme(View view, boolean force) {
        if (view != null) {
            view.setAlpha(nightMode || force ? 0.5f : 1f);
        }
    }
}
