package com.baidu.shucheng91.common.view;

import android.view.ViewGroup;

/** A FlowLayout child's place, worked out when measured; breaksLine puts the next child on a new row. */
public class FlowLayoutParams extends ViewGroup.LayoutParams {
    int x;
    int y;
    public boolean breaksLine;

    public FlowLayoutParams(int width, int height) {
        super(width, height);
    }
}
