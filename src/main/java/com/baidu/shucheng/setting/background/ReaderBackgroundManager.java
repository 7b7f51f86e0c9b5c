package com.baidu.shucheng.setting.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng.setting.style.ColorStyle;
import com.baidu.shucheng91.ApplicationInit;

/**
 * Keeps the page colours chosen for day and for night: the scheme picked from the swatch list,
 * and the text colour and background picked over it in the colour picker.
 */
public final class ReaderBackgroundManager {
    private ReaderBackgroundManager() {
    }

    public static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("reader_colors", Context.MODE_PRIVATE);
    }

    public static String key(String name, boolean night) {
        return name + (night ? "_night" : "_day");
    }

    private static ReaderBackground[] schemes(boolean night) {
        return night ? ReaderBackground.NIGHT_BACKGROUNDS : ReaderBackground.DAY_BACKGROUNDS;
    }

    public static ReaderBackground getSelected(boolean night) {
        ReaderBackground[] list = schemes(night);
        int index = prefs().getInt(key("scheme", night), 0);
        return list[index >= 0 && index < list.length ? index : 0];
    }

    /** A scheme sets both colours, so it replaces any text colour or background picked before. */
    public static void setSelected(ReaderBackground scheme, boolean night) {
        ReaderBackground[] list = schemes(night);
        for (int i = 0; i < list.length; i++) {
            if (list[i] == scheme) {
                prefs().edit().putInt(key("scheme", night), i).remove(key("text", night))
                        .remove(key("text_index", night)).remove(key("bg", night))
                        .remove(key("bg_index", night)).commit();
                return;
            }
        }
    }

    /** The colour the page's text is drawn in. */
    public static int getTextColor(boolean night) {
        return prefs().getInt(key("text", night), getSelected(night).getTextColor());
    }

    /** The page background now in force: the scheme's, or the one picked over it. */
    public static ReaderBackground getPageBackground(boolean night) {
        ReaderBackground scheme = getSelected(night);
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key("bg", night))) {
            return scheme;
        }
        ColorStyle[] presets = night ? ColorStyle.NIGHT_DRAWABLE_PRESETS : ColorStyle.DAY_DRAWABLE_PRESETS;
        int index = prefs.getInt(key("bg_index", night), -1);
        int drawable = index >= 0 && index < presets.length ? presets[index].getDrawable() : 0;
        return new ReaderBackground(drawable != 0 ? BackgroundType.drawable : BackgroundType.color,
                prefs.getInt(key("bg", night), scheme.getColor()), drawable, getTextColor(night));
    }
}
