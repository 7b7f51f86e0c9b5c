package com.baidu.shucheng91.view.adapter;

import android.view.View;

/** A fixed row (header or footer) of a list. */
public class ListItemHolder {
    public final View view;

    public ListItemHolder(View view) {
        this.view = view;
    }
}
