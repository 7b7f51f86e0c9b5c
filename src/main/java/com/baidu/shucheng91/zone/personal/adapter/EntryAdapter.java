package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;

/** An adapter whose rows are the entries of one list, drawn in the given activity. */
public abstract class EntryAdapter<E> extends SuperAdapter {
    protected final Activity activity;
    protected ArrayList<E> entryList;

    public EntryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setEntryList(ArrayList<E> entryList) {
        this.entryList = entryList;
    }

    @Override
    public int getCount() {
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Points the row's holder at its place in the list: the entry shown there. */
    E entryAt(ViewHolder holder, int position, ViewGroup parent) {
        holder.position = position;
        holder.absListView = (AbsListView) parent;
        return entryList.get(position);
    }
}
