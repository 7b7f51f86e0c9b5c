/*
 * Holds one shared screen width in pixels, which init() copies from the display metrics of
 * ApplicationInit.appContext; getScreenWidth() returns 0 until init() has run.
 */
package com.nd.android.pandareaderlib.util;

import android.util.DisplayMetrics;

import com.baidu.shucheng91.ApplicationInit;

/**
 * The screen width the readers lay out for, read by init().
 */
public class ReaderEnv {

    private static final ReaderEnv instance = new ReaderEnv();

    private int screenWidth;

    public static ReaderEnv getInstance() {
        return instance;
    }

    public void init() {
        DisplayMetrics metrics = ApplicationInit.appContext.getResources().getDisplayMetrics();
        // Each call overwrites the value, so running init() again reads the current width.
        screenWidth = metrics.widthPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
