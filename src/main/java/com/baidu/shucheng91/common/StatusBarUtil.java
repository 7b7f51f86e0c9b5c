package com.baidu.shucheng91.common;

import android.app.Activity;
import android.content.res.Resources;

/** The height of the system status bar, which translucent screens leave room for. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
