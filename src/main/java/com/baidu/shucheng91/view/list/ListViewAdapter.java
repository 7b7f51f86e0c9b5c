package com.baidu.shucheng91.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Makes a list view and sets it up: divider, header, adapter, clicks, visibility. */
public interface ListViewAdapter {

    ListView createListView(Context context);

    void setDivider(Drawable divider);

    void init();

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    void addHeaderView(View view);

    void removeHeaderView(View view);

    void setAdapter(ListAdapter adapter);

    void setVisibility(int visibility);
}
