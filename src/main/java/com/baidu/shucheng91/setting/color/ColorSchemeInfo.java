package com.baidu.shucheng91.setting.color;

import android.content.SharedPreferences;
import android.graphics.PointF;

import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.setting.ColorSchemeItem;
import com.baidu.shucheng91.setting.ColorSchemeRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the reader's colour schemes (ReaderBackground's day and night lists, or one downloaded), as the scheme
 * screens show it.
 */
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

    /**
     * The day schemes, then the night ones: "day1", "day2", ..., "night1", ...; then the day schemes downloaded
     * from the server (ColorSchemeRepository), by their names.
     */
    public static ColorSchemeInfo[] getSchemes() {
        ReaderBackground[] day = ReaderBackground.DAY_BACKGROUNDS;
        ReaderBackground[] night = ReaderBackground.NIGHT_BACKGROUNDS;
        List<ColorSchemeInfo> all = new ArrayList<ColorSchemeInfo>();
        for (int i = 0; i < day.length; i++) {
            all.add(new ColorSchemeInfo("day" + (i + 1), false, i, day[i].getTextColor(), day[i].getColor()));
        }
        for (int i = 0; i < night.length; i++) {
            all.add(new ColorSchemeInfo("night" + (i + 1), true, i, night[i].getTextColor(), night[i].getColor()));
        }
        for (ColorSchemeItem item : ColorSchemeRepository.getInstance(ApplicationInit.appContext).getSchemes()) {
            if (item.downloaded) {
                all.add(new ColorSchemeInfo(item.name, false, -1, item.textColor, item.backgroundColor));
            }
        }
        return all.toArray(new ColorSchemeInfo[all.size()]);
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
        SharedPreferences.Editor editor = ReaderBackgroundManager.prefs().edit();
        if (index >= 0) {
            ReaderBackgroundManager.setSelected(list[index], night);
        } else {
            // a downloaded scheme: its colours are put over the look's scheme, as picked colours are
            editor.putInt(ReaderBackgroundManager.key("text", night), textColor)
                    .putInt(ReaderBackgroundManager.key("bg", night), backgroundColor)
                    .remove(ReaderBackgroundManager.key("text_index", night))
                    .remove(ReaderBackgroundManager.key("bg_index", night));
        }
        editor.putString(ReaderBackgroundManager.key("scheme_name", night), name).apply();
    }
}
