package com.baidu.shucheng91.setting.color;

import android.graphics.PointF;

import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.background.ReaderBackgroundManager;

import java.io.Serializable;

/** One of the reader's colour schemes (ReaderBackground's day and night lists), as the scheme screens show it. */
public class ColorSchemeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final boolean night;
    private final int index;
    private final int textColor;
    private final int backgroundColor;

    ColorSchemeInfo(String name, boolean night, int index, int textColor, int backgroundColor) {
        this.name = name;
        this.night = night;
        this.index = index;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /** The day schemes, then the night ones: "day1", "day2", ..., "night1", ... */
    public static ColorSchemeInfo[] getSchemes() {
        ReaderBackground[] day = ReaderBackground.DAY_BACKGROUNDS;
        ReaderBackground[] night = ReaderBackground.NIGHT_BACKGROUNDS;
        ColorSchemeInfo[] all = new ColorSchemeInfo[day.length + night.length];
        for (int i = 0; i < day.length; i++) {
            all[i] = new ColorSchemeInfo("day" + (i + 1), false, i, day[i].getTextColor(), day[i].getColor());
        }
        for (int i = 0; i < night.length; i++) {
            all[day.length + i] = new ColorSchemeInfo("night" + (i + 1), true, i, night[i].getTextColor(),
                    night[i].getColor());
        }
        return all;
    }

    /** The scheme of that name, or null. */
    public static ColorSchemeInfo getScheme(String name) {
        for (ColorSchemeInfo scheme : getSchemes()) {
            if (scheme.name.equals(name)) {
                return scheme;
            }
        }
        return null;
    }

    public static String getDefaultSchemeName() {
        return "day1";
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** The preview image in the assets: none ship, so the viewer shows the scheme's colours. */
    public String getImagePath() {
        return "colorscheme/" + name + ".png";
    }

    /** A scheme leaves no marks on the colour picker. */
    public PointF[] getColorPoints() {
        return new PointF[] {new PointF(-99999, -99999), new PointF(-99999, -99999)};
    }

    public float[] getColorPositions() {
        return new float[] {0, 0};
    }

    /** Makes this the reader's scheme for its look (day or night). */
    public void apply() {
        ReaderBackground[] list = night ? ReaderBackground.NIGHT_BACKGROUNDS : ReaderBackground.DAY_BACKGROUNDS;
        ReaderBackgroundManager.setSelected(list[index], night);
        ReaderBackgroundManager.prefs().edit().putString(ReaderBackgroundManager.key("scheme_name", night), name)
                .apply();
    }
}
