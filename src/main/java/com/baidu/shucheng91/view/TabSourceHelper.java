package com.baidu.shucheng91.view;

import android.content.Context;
import android.content.res.ColorStateList;

import com.baidu.shucheng.R;

/** The look of store tab titles: a colour per state (selected or not) and a text size. */
public class TabSourceHelper {

    private final Context context;

    public TabSourceHelper(Context context) {
        this.context = context;
    }

    public ColorStateList getTitleColor() {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{context.getResources().getColor(R.color.store_tab_title_selected),
                        context.getResources().getColor(R.color.store_tab_title)});
    }

    /** In pixels. */
    public float getTitleSize() {
        return context.getResources().getDimension(R.dimen.store_tab_title_size);
    }
}
