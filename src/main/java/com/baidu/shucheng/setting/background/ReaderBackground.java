package com.baidu.shucheng.setting.background;

import com.baidu.shucheng91.R;

/**
 * The reader's colour type: a page background (colour or drawable) with the text colour drawn on
 * it. The day and night lists are the swatches of the reader settings panel.
 */
public class ReaderBackground {
    public static final ReaderBackground[] DAY_BACKGROUNDS = {
            new ReaderBackground(BackgroundType.color, 0xFFF6F1E7, 0, 0xFF333333),
            new ReaderBackground(BackgroundType.color, 0xFFCCE8CF, 0, 0xFF263B29),
            new ReaderBackground(BackgroundType.color, 0xFFE8DCC0, 0, 0xFF4A3A22),
            new ReaderBackground(BackgroundType.drawable, 0xFFD9CBAE, R.drawable.reader_bg_paper, 0xFF3B2F1E),
    };
    public static final ReaderBackground[] NIGHT_BACKGROUNDS = {
            new ReaderBackground(BackgroundType.color, 0xFF1C1C1C, 0, 0xFF707070),
            new ReaderBackground(BackgroundType.color, 0xFF101B26, 0, 0xFF5C6D7A),
            new ReaderBackground(BackgroundType.color, 0xFF1B1610, 0, 0xFF7A6A52),
            new ReaderBackground(BackgroundType.color, 0xFF0B1A10, 0, 0xFF5B7560),
    };

    protected final int type;
    protected int backgroundColor;
    protected final int drawable;
    protected int textColor;

    public ReaderBackground(int type, int backgroundColor, int drawable, int textColor) {
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.drawable = drawable;
        this.textColor = textColor;
    }

    public int getType() {
        return type;
    }

    /** The background colour (for a drawable, its main colour). */
    public int getColor() {
        return backgroundColor;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getTextColor() {
        return textColor;
    }
}
