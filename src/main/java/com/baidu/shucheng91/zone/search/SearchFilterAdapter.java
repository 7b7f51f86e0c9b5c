package com.baidu.shucheng91.zone.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdSearchFilterData.SearchFilter;
import com.baidu.netprotocol.NdSearchFilterData.SearchFilterInfo;

import java.util.ArrayList;

/** One row per filter group: its title and its choices; a tap selects or clears a choice. */
public class SearchFilterAdapter extends BaseAdapter {
    private final Context context;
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
        final SearchFilter filter = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(filter.title);
        row.addView(title);
        LinearLayout choices = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(choices);
        row.addView(scroll);
        if (filter.searchFilterInfos != null) {
            for (final SearchFilterInfo info : filter.searchFilterInfos) {
                TextView choice = new TextView(context);
                choice.setText(info.name);
                choice.setPadding(16, 8, 16, 8);
                choice.setTextColor(info.isSelected ? Color.WHITE : Color.DKGRAY);
                choice.setBackgroundColor(info.isSelected ? 0xff3d8bd9 : Color.TRANSPARENT);
                choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(filter, info);
                    }
                });
                choices.addView(choice);
            }
        }
        return row;
    }

    /** A single-choice group keeps one selected choice at most. */
    final void select(SearchFilter filter, SearchFilterInfo info) {
        boolean selected = !info.isSelected;
        if (filter.selectModel == NdDataConst.SelectModel.RADIO) {
            for (SearchFilterInfo other : filter.searchFilterInfos) {
                other.isSelected = false;
            }
        }
        info.isSelected = selected;
        notifyDataSetChanged();
    }
}
