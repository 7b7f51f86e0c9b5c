package com.baidu.shucheng91.bookread.ndb;

import android.graphics.Rect;

/** The magazine reader's screen and page-view measures. */
final class ScreenInfo {
    static int screenWidth, screenHeight, viewWidth, viewHeight;
    /** The view's left and top on screen, and the gap below it. */
    static int[] location = new int[3];
    static Rect viewRect, touchRect;

    private ScreenInfo() {
    }

    static void reset() {
        screenWidth = screenHeight = viewWidth = viewHeight = 0;
        location = new int[3];
        viewRect = touchRect = null;
    }
}
