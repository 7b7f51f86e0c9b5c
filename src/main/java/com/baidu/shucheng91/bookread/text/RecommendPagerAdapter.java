package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.netprotocol.RecommendBean;
import com.baidu.shucheng91.R;

import java.util.ArrayList;
import java.util.List;

/** Books recommended in the book menu: cover and name; a tap goes to the item listener. */
class RecommendPagerAdapter extends BaseAdapter {
    private final Context context;
    private List<RecommendBean.RecommendData> data = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    RecommendPagerAdapter(Context context) {
        this.context = context;
    }

    void setData(List<RecommendBean.RecommendData> data) {
        this.data = data;
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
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
    public RecommendBean.RecommendData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.book_cover_default, 0, 0);
        view.setTextColor(0xFFEEEEEE);
        view.setText(getItem(position).name);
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
