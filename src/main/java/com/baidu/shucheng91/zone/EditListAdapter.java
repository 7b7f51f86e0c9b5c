/*
 * Shows a cursor's rows through an order list of cursor positions, so dragging and removing rows
 * rearrange that list without touching the cursor. Every position the list view asks for is mapped
 * through order before it reaches SimpleCursorAdapter. indexMap is the caller's map and is changed
 * in place. setCursor must run before any drop or remove, and it resets order to the cursor's own
 * order.
 */
package com.baidu.shucheng91.zone;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.zone.dragview.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The channel rows of the edit screen in their shown order. Moving or removing a row renumbers
 * indexMap: each remaining channel's idOnly maps to its 1-based place.
 */
class EditListAdapter extends SimpleCursorAdapter implements DragSortListView.DropListener {
    private final HashMap<String, Integer> indexMap;
    private final ArrayList<Integer> order = new ArrayList<Integer>();

    EditListAdapter(Context context, HashMap<String, Integer> indexMap, PyhEditActivity activity,
            String[] from, int[] to) {
        super(context, R.layout.item_pyh_edit, null, from, to, 0);
        this.indexMap = indexMap;
    }

    final void setCursor(Cursor cursor) {
        order.clear();
        // A null cursor gives an empty order, so getCount returns 0.
        for (int i = 0, n = cursor == null ? 0 : cursor.getCount(); i < n; i++) {
            order.add(i);
        }
        changeCursor(cursor);
    }

    @Override
    public int getCount() {
        return order.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(order.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(order.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(order.get(position), convertView, parent);
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        // covers are addresses on the server; only a local one is shown here
        if (!TextUtils.isEmpty(value) && !value.startsWith("http")) {
            super.setViewImage(v, value);
        }
    }

    @Override
    public void drop(int from, int to) {
        // Moves one entry: with order [0,1,2], drop(0,2) removes 0, leaving [1,2], then inserts it
        // at index 2, giving [1,2,0].
        order.add(to, order.remove(from));
        renumber();
    }

    final void remove(int which) {
        Cursor cursor = getCursor();
        // remove(int) removes by index and returns the cursor position, which is used to look up
        // the removed channel's idOnly and delete it from indexMap.
        if (cursor != null && cursor.moveToPosition(order.remove(which))) {
            indexMap.remove(cursor.getString(cursor.getColumnIndex("idOnly")));
        }
        renumber();
    }

    private void renumber() {
        Cursor cursor = getCursor();
        // The null check in the loop condition makes this a plain redraw while no cursor is set.
        // Places are 1-based: with order [1,2,0], cursor row 1 maps to 1 and cursor row 0 maps to
        // 3.
        for (int i = 0; cursor != null && i < order.size(); i++) {
            cursor.moveToPosition(order.get(i));
            indexMap.put(cursor.getString(cursor.getColumnIndex("idOnly")), i + 1);
        }
        notifyDataSetChanged();
    }
}
