/*
 * Wraps a list adapter so a list shows fixed header rows, then the wrapped rows, then fixed footer
 * rows. fixed() sorts each position: header and footer positions answer from their holders, and
 * the rest are shifted down by the header count and handed to the wrapped adapter. Fixed rows are
 * disabled and carry id -1 and the ignored view type. Observers are registered on the wrapped
 * adapter too, so its changes reach the list.
 */
package com.baidu.shucheng91.view.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.List;

/** Shows the header rows, then the adapter's rows, then the footer rows; the lists are read live. */
public class HeaderFooterListAdapter extends BaseAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;
    private final List<ListItemHolder> headers, footers;

    public HeaderFooterListAdapter(ListAdapter adapter, List<ListItemHolder> headers, List<ListItemHolder> footers) {
        this.adapter = adapter;
        this.headers = headers;
        this.footers = footers;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return headers.size() + adapter.getCount() + footers.size();
    }

    /**
     * Returns the header or footer holder at a position, or null for a wrapped row. With 2
     * headers, 5 rows and 1 footer: position 1 is header 1; position 7 gives 7-2-5=0, so footer 0;
     * position 4 gives -3, so null, which is wrapped row 2.
     */
    private ListItemHolder fixed(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footer = position - headers.size() - adapter.getCount();
        return footer >= 0 ? footers.get(footer) : null;
    }

    @Override
    public Object getItem(int position) {
        ListItemHolder holder = fixed(position);
        return holder != null ? holder : adapter.getItem(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        return fixed(position) != null ? -1 : adapter.getItemId(position - headers.size());
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the list from recycling a header or footer view into another
        // row.
        return fixed(position) != null ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headers.size());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header and footer rows are always disabled, so if any is present, not all items are
        // enabled.
        return headers.isEmpty() && footers.isEmpty() && adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return fixed(position) == null && adapter.isEnabled(position - headers.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = fixed(position);
        // A fixed row returns its own view each time and ignores convertView.
        return holder != null ? holder.view : adapter.getView(position - headers.size(), convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer is registered on both, so notifications from this wrapper and from the
        // wrapped adapter reach it.
        super.registerDataSetObserver(observer);
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
    }
}
