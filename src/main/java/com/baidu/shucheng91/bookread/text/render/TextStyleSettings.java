package com.baidu.shucheng91.bookread.text.render;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;

/** The text style of the page (bold, italic, underline), kept in the "setting" preferences. */
public final class TextStyleSettings {
    private TextStyleSettings() {
    }

    /** Plain text again. */
    public static void reset() {
        ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .remove("text_bold").remove("text_italic").remove("text_underline").apply();
    }
}
