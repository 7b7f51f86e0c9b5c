/*
 * Adapts a list of SearchItem rows to plain TextViews for the box under the search field, bolding
 * the first match of the current keyword in each row's text. The caller sets the keyword, the row
 * height and the data. setData does not redraw, so the list changes only after
 * notifyDataSetChanged.
 */
package com.baidu.shucheng91.zone.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/** The rows under the search box (past searches, suggestions), with the typed words in bold. */
public class SearchFilterFactory extends BaseAdapter {
    private final Context context;
    private ArrayList<SearchItem> items;
    private String keyword;
    /**
     * Read only when a row view is first built, so a change applies to new rows, not recycled
     * ones.
     */
    private int itemHeight = AbsListView.LayoutParams.WRAP_CONTENT;

    public SearchFilterFactory(Context context) {
        this.context = context;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setData(ArrayList<SearchItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(30, 0, 30, 0);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        }
        SearchItem item = getItem(position);
        // Set on every bind, because a recycled view may have held a row of another type; only
        // type 3 is centred.
        view.setGravity(item.type == 3 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        view.setText(highlight(item.text));
        return view;
    }

    /** The first place the keyword stands in the text (any case) is bold. */
    CharSequence highlight(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // Both sides are lower-cased so the match ignores case: keyword "pot" in "Harry Potter"
        // gives start 6 and bolds "Pot", characters 6 to 9.
        int start = text.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()));
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new BoldSizeSpan(this), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
