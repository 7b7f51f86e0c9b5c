package com.baidu.shucheng.setting.style;

import android.content.SharedPreferences;

import com.baidu.shucheng.setting.background.ReaderBackgroundManager;

/**
 * The colour picker's choices, kept with the page colours: the text colour (colour tab) and the
 * page background (drawable tab) for day and night; index -1 is the custom colour.
 */
public final class ColorStyleStore {
    private static final ColorStyle NONE = new ColorStyle(BackgroundType.color, 0, 0, 0);
    private static final ColorStyle CUSTOM = ColorStyle.create();

    private ColorStyleStore() {
    }

    public static ColorStyle getSelectedColorStyle(boolean night) {
        return selected(night ? ColorStyle.NIGHT_COLOR_PRESETS : ColorStyle.DAY_COLOR_PRESETS,
                ReaderBackgroundManager.key("text_index", night));
    }

    public static ColorStyle getSelectedDrawableStyle(boolean night) {
        return selected(night ? ColorStyle.NIGHT_DRAWABLE_PRESETS : ColorStyle.DAY_DRAWABLE_PRESETS,
                ReaderBackgroundManager.key("bg_index", night));
    }

    private static ColorStyle selected(ColorStyle[] presets, String key) {
        int index = ReaderBackgroundManager.prefs().getInt(key, -2);
        if (index == -1) {
            return CUSTOM;
        }
        return index >= 0 && index < presets.length ? presets[index] : NONE;
    }

    /** A preset, or the custom style, which brings back the custom colour kept before. */
    public static void saveSelectedStyle(ColorStyle style, boolean night) {
        boolean text = style.isTextColor();
        ColorStyle[] presets = text
                ? (night ? ColorStyle.NIGHT_COLOR_PRESETS : ColorStyle.DAY_COLOR_PRESETS)
                : (night ? ColorStyle.NIGHT_DRAWABLE_PRESETS : ColorStyle.DAY_DRAWABLE_PRESETS);
        int index = -1;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == style) {
                index = i;
            }
        }
        SharedPreferences prefs = ReaderBackgroundManager.prefs();
        String name = text ? "text" : "bg";
        int color = text ? style.getTextColor() : style.getColor();
        if (index == -1) {
            color = prefs.getInt(ReaderBackgroundManager.key(name + "_custom", night), color);
        }
        save(name, night, index, color);
    }

    /** The colour set in the colour picker popup becomes the custom text colour or background. */
    public static void saveCustomColor(int color, boolean night, boolean text) {
        String name = text ? "text" : "bg";
        ReaderBackgroundManager.prefs().edit()
                .putInt(ReaderBackgroundManager.key(name + "_custom", night), color).commit();
        save(name, night, -1, color);
    }

    private static void save(String name, boolean night, int index, int color) {
        ReaderBackgroundManager.prefs().edit()
                .putInt(ReaderBackgroundManager.key(name + "_index", night), index)
                .putInt(ReaderBackgroundManager.key(name, night), color).commit();
    }
}
