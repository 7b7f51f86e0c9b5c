package com.baidu.shucheng91.common;

/** Page layout state shared by the reader's views. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** The page colours changed; the reader's views repaint themselves, nothing is kept here. */
    public static void setThemeChanged(boolean changed) {
    }
}
