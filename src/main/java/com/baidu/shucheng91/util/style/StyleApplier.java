package com.baidu.shucheng91.util.style;

import android.view.View;

import com.baidu.shucheng91.setting.AppSettings;

/** Gives a view the look of a style for the current day or night mode. */
public final class StyleApplier {
    private static final StyleApplier INSTANCE = new StyleApplier();

    private StyleApplier() {
    }

    public static StyleApplier getInstance() {
        return INSTANCE;
    }

    public void apply(Class<?> style, View view) {
        if (style == DialogViewStyle.class && view != null) {
            view.setBackgroundColor(AppSettings.getInstance().isNightMode()
                    ? DialogViewStyle.NIGHT_BACKGROUND : DialogViewStyle.DAY_BACKGROUND);
        }
    }
}
