package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;

import java.util.ArrayList;
import java.util.List;

/** The book menu's chapters and bookmarks, one title each; a tap goes to the item listener. */
class ChapterPagerAdapter extends BaseAdapter {
    private final Context context;
    private List<FavoriteEntry> data = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    ChapterPagerAdapter(Context context) {
        this.context = context;
    }

    void setData(List<FavoriteEntry> data) {
        this.data = data;
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    void notifyDataChanged() {
        notifyDataSetChanged();
    }

    void release() {
        data = new ArrayList<>();
        itemClickListener = null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FavoriteEntry getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 20, 24, 20);
        view.setSingleLine(true);
        view.setTextColor(0xFFEEEEEE);
        view.setText(getItem(position).getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return view;
    }
}
