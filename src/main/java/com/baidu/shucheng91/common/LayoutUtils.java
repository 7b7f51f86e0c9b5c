package com.baidu.shucheng91.common;

/** Page layout state shared by the reader's views. */
public final class LayoutUtils {
    private static boolean themeChanged;

    private LayoutUtils() {
    }

    /** Set when the page colours changed: the page's look is to be built again. */
    public static void setThemeChanged(boolean changed) {
        themeChanged = changed;
    }

    public static boolean isThemeChanged() {
        return themeChanged;
    }
}
