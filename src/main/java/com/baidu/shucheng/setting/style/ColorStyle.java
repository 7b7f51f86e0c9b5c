package com.baidu.shucheng.setting.style;

import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng91.R;

/**
 * A colour of the colour picker: the colour tab's presets are text colours, the drawable tab's
 * are page backgrounds. The custom style (type custom) holds the reader's own colour.
 */
public class ColorStyle extends ReaderBackground {
    public static final ColorStyle[] DAY_COLOR_PRESETS = {
            text(0xFF000000), text(0xFF4D4D4D), text(0xFF5B3A1A), text(0xFF1F4D2B),
    };
    public static final ColorStyle[] NIGHT_COLOR_PRESETS = {
            text(0xFF8A8A8A), text(0xFF8C7F5A), text(0xFF5F7387), text(0xFF5E7A62),
    };
    public static final ColorStyle[] DAY_DRAWABLE_PRESETS = {
            background(0xFFFFFFFF), background(0xFFF6F1E7), background(0xFFCCE8CF),
            background(0xFFF3DCDC),
            new ColorStyle(BackgroundType.drawable, 0xFFD9CBAE, R.drawable.reader_bg_paper, 0),
    };
    public static final ColorStyle[] NIGHT_DRAWABLE_PRESETS = {
            background(0xFF000000), background(0xFF101B26), background(0xFF1B1610),
    };

    ColorStyle(int type, int backgroundColor, int drawable, int textColor) {
        super(type, backgroundColor, drawable, textColor);
    }

    private static ColorStyle text(int color) {
        return new ColorStyle(BackgroundType.color, 0, 0, color);
    }

    private static ColorStyle background(int color) {
        return new ColorStyle(BackgroundType.color, color, 0, 0);
    }

    /** A new custom style; its foreground or background colour is the one picked. */
    public static ColorStyle create() {
        return new ColorStyle(BackgroundType.custom, 0, 0, 0);
    }

    public int getBackgroundType() {
        return type == BackgroundType.drawable ? BackgroundType.drawable : BackgroundType.color;
    }

    public int getDisplayColor() {
        return textColor != 0 ? textColor : backgroundColor;
    }

    public int getDisplayDrawable() {
        return drawable;
    }

    public int getSecondaryDisplayColor() {
        return backgroundColor != 0 ? backgroundColor : textColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setForegroundColor(int color) {
        textColor = color;
    }

    /** True for a text colour, false for a page background. */
    public boolean isTextColor() {
        return textColor != 0;
    }
}
