package com.baidu.shucheng91.common.widget.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer above the menus that holds the content; SlidingMenu moves it aside to show a menu. */
public class CustomViewAbove extends FrameLayout {
    public CustomViewAbove(Context context) {
        super(context);
    }
}
