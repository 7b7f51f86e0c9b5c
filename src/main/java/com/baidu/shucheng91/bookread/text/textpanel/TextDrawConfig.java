package com.baidu.shucheng91.bookread.text.textpanel;

import android.util.TypedValue;

import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.setting.AppSettings;

/** Sizes and colours a page is laid out and drawn with: AppSettings and the chosen page colours. */
public class TextDrawConfig {
    public float textSize;
    public float lineSpacing;
    public int padding;
    public int textColor;
    public int backgroundColor;
    /** Extra space between characters, in ems. */
    public float letterSpacing;

    public static TextDrawConfig load() {
        AppSettings settings = AppSettings.getInstance();
        TextDrawConfig config = new TextDrawConfig();
        config.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize(),
                ApplicationInit.appContext.getResources().getDisplayMetrics());
        config.lineSpacing = config.textSize * settings.getLineSpacing() / 100f;
        config.padding = Math.round(config.textSize);
        boolean night = settings.isNightMode();
        config.textColor = ReaderBackgroundManager.getTextColor(night);
        config.backgroundColor = ReaderBackgroundManager.getPageBackground(night).getColor();
        config.letterSpacing = settings.getWordSpacing() / 100f;
        return config;
    }
}
