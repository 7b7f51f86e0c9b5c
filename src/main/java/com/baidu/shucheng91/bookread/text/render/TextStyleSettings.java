package com.baidu.shucheng91.bookread.text.render;

import com.baidu.shucheng91.setting.SettingContent;

/** The text style of the page (bold, italic, underline). */
public final class TextStyleSettings {
    private TextStyleSettings() {
    }

    /** Plain text again. */
    public static void reset() {
        SettingContent content = SettingContent.getInstance();
        content.setBoldStyle(false);
        content.setItalicStyle(false);
        content.setUnderlineStyle(false);
    }
}
