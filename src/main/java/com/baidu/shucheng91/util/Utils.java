package com.baidu.shucheng91.util;

import com.baidu.shucheng91.zone.StyleActivity;

/** Where links lead inside the app. */
public final class Utils {
    private Utils() {
    }

    /** The screen an in-app link ("ndaction:readbyte(...)", a data page) opens: the style page. */
    public static Class<?> getTargetFromUrl(String url) {
        return StyleActivity.class;
    }
}
