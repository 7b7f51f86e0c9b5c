/*
 * Cursor adapter for dialog rows that binds the from columns onto the to views of each row. It
 * holds params and list for the dialog code that builds it.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/** Plain or single-choice rows from a cursor's label column. */
class SimpleCursorItemAdapter extends SimpleCursorAdapter {
    final AlertParams params;
    final AlertController.RecycleListView list;

    SimpleCursorItemAdapter(AlertParams params, Context context, int layout, Cursor c, String[] from, int[] to,
            AlertController.RecycleListView list) {
        // The four-argument SimpleCursorAdapter constructor, which sets the adapter to requery its
        // cursor automatically.
        super(context, layout, c, from, to);
        this.params = params;
        this.list = list;
    }
}
