package com.baidu.shucheng91.zone.search;

import android.app.Activity;
import android.content.Intent;

/** Opens the search screen, searching at once for keyword when one is given. */
public class SearchLauncher {

    public static void open(Activity activity, String keyword) {
        Intent intent = new Intent().setClassName(activity, "com.baidu.shucheng91.zone.SearchActivity");
        if (keyword != null) {
            intent.putExtra("keyword", keyword);
        }
        activity.startActivity(intent);
    }
}
