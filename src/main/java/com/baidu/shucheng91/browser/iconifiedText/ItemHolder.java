/*
 * Groups one row's four views with the adapter that owns it; only the adapter is set on
 * construction, and the view fields stay null until assigned.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one FileListAdapter item row.
 */
class ItemHolder {

    final FileListAdapter adapter;

    ImageView icon;

    TextView name;

    TextView size;

    ImageView arrow;

    ItemHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
