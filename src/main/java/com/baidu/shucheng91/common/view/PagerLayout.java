package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid of items (chapters, recommended books) laid out in columns and scrolled. */
public class PagerLayout extends GridView {
    public PagerLayout(Context context) {
        this(context, null);
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
