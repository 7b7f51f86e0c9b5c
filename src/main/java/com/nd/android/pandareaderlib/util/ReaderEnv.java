package com.nd.android.pandareaderlib.util;

import android.util.DisplayMetrics;

import com.baidu.shucheng91.ApplicationInit;

/**
 * The screen the readers lay out for, read once by init().
 */
public class ReaderEnv {

    private static final ReaderEnv instance = new ReaderEnv();

    private int screenWidth;

    private int screenHeight;

    public static ReaderEnv getInstance() {
        return instance;
    }

    public void init() {
        DisplayMetrics metrics = ApplicationInit.appContext.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
