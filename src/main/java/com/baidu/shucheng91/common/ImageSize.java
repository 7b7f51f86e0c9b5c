package com.baidu.shucheng91.common;

import android.util.DisplayMetrics;

import com.baidu.shucheng91.util.DensityUtil;

/** A width and a height in pixels; getInstance() gives the screen's. */
public class ImageSize {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A new object each time, so callers may change it. */
    public static ImageSize getInstance() {
        DisplayMetrics metrics = DensityUtil.getAppContext().getResources().getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static ImageSize getScreenSize() {
        return getInstance();
    }
}
