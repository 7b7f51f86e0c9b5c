package com.baidu.shucheng91.bookread.text.textpanel;

import android.util.TypedValue;

import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * Sizes and colours a page is laid out and drawn with: AppSettings (with the typesetting and chapter title
 * settings) and the chosen page colours.
 */
public class TextDrawConfig {
    public float textSize;
    public float lineSpacing;
    public int padding;
    public int textColor;
    public int backgroundColor;
    /** Extra space between characters, in ems. */
    public float letterSpacing;
    /** The page margins (pixels), drawn while pages turn left and right, as the typesetting demo draws them. */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    /** A paragraph's first-line indent (characters), its distance (line heights) and the empty-line mode. */
    public int indent;
    public float paragraphDistance;
    public int emptyLineMode;
    /** Chapter titles: 0 centred, 1 left, 2 hidden. */
    public int chapterTitleMode;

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
        if (SettingContent.getInstance().getTurnPageMode() == 1) {
            config.marginLeft = DensityUtil.dipToPx(settings.getLeftPadding());
            config.marginTop = DensityUtil.dipToPx(settings.getTopPadding());
            config.marginRight = DensityUtil.dipToPx(settings.getRightPadding());
            config.marginBottom = DensityUtil.dipToPx(settings.getBottomPadding());
        }
        config.indent = settings.getFirstLineIndent();
        config.paragraphDistance = settings.getParagraphDistance();
        config.emptyLineMode = settings.getEmptyLineMode();
        config.chapterTitleMode = settings.getChapterTitleMode();
        return config;
    }
}
