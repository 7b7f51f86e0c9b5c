/*
 * Implements ListViewAdapter over one plain ListView. createListView makes and keeps the list, and
 * every other method acts on that kept list. So createListView has to be called first, and a
 * second call switches the other methods to the new list.
 */
package com.baidu.shucheng91.view.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A plain ListView. */
public class DefaultListViewAdapter implements ListViewAdapter {
    /**
     * Null until createListView runs.
     */
    private ListView listView;

    @Override
    public ListView createListView(Context context) {
        listView = new ListView(context);
        return listView;
    }

    @Override
    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    /** No fading edges and a see-through scrolling background. */
    @Override
    public void init() {
        listView.setVerticalFadingEdgeEnabled(false);
        // A transparent cache colour hint lets the parent's background show while the list
        // scrolls, rather than a solid fill.
        listView.setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    @Override
    public void removeHeaderView(View view) {
        listView.removeHeaderView(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setVisibility(int visibility) {
        listView.setVisibility(visibility);
    }
}
