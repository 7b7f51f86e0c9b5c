/*
 * Feeds a list with one SearchFilterLayout row per SearchFilter. setData swaps the whole list and
 * redraws it, and getView binds the group at each position to a row, reusing the scrolled-off row
 * when it is one.
 */
package com.baidu.shucheng91.zone.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.netprotocol.NdSearchFilterData.SearchFilter;
import com.baidu.shucheng91.zone.search.view.SearchFilterLayout;

import java.util.ArrayList;

/** One row per filter group: its title and its choices; a tap selects or clears a choice. */
public class SearchFilterAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setData is called; getCount then reports no rows, so getItem is never reached.
     */
    private ArrayList<SearchFilter> filters;

    public SearchFilterAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<SearchFilter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public SearchFilter getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another class is not reused; a fresh layout is built instead.
        SearchFilterLayout row = convertView instanceof SearchFilterLayout ? (SearchFilterLayout) convertView
                : new SearchFilterLayout(context);
        row.setSearchFilter(getItem(position));
        return row;
    }
}
