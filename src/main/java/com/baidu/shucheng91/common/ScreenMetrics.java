package com.baidu.shucheng91.common;

import android.util.DisplayMetrics;

import com.baidu.shucheng91.ApplicationInit;

/** The screen's size in pixels and its orientation, read when asked for. */
public class ScreenMetrics {
    public int screenWidth;
    public int screenHeight;
    public boolean isLandscape;

    public static ScreenMetrics getInstance() {
        DisplayMetrics dm = ApplicationInit.appContext.getResources().getDisplayMetrics();
        ScreenMetrics m = new ScreenMetrics();
        m.screenWidth = dm.widthPixels;
        m.screenHeight = dm.heightPixels;
        m.isLandscape = dm.widthPixels > dm.heightPixels;
        return m;
    }
}
