/*
 * A base list adapter whose rows are plain TextViews. Subclasses fill each row through bind, and
 * row taps go to an optional item listener.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of the book menu: one text row per item, drawn by bind; a tap goes to the item listener. */
abstract class MenuTextAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount returns 0 before setData is ever called.
     */
    private List<T> data = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    MenuTextAdapter(Context context) {
        this.context = context;
    }

    void setData(List<T> data) {
        // The caller's list is held by reference, so later changes to it show up on the next
        // getView.
        this.data = data;
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    void release() {
        // After release the adapter reports zero rows, and taps on old rows do nothing.
        data = new ArrayList<>();
        itemClickListener = null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        bind(view, getItem(position));
        // The listener is set again on every bind, so a recycled view reports its current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // No AdapterView is passed (null), and the position doubles as the id, as
                    // getItemId does.
                    itemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return view;
    }

    abstract void bind(TextView view, T item);
}
