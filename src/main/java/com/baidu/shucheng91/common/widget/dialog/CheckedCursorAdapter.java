/*
 * A multi-choice list adapter over a cursor. Each row, inflated from dialog_select_multi, shows
 * the labelColumn text, and the row's checked state in the list view follows valueColumn. Both
 * column indices are looked up once in the constructor, where a missing column makes
 * getColumnIndexOrThrow throw IllegalArgumentException.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.baidu.shucheng91.R;

class CheckedCursorAdapter extends CursorAdapter
{
    final AlertController.RecycleListView listView;
    final AlertParams params;
    private final int labelColumnIndex;
    private final int valueColumnIndex;
    
    CheckedCursorAdapter(final AlertParams param, final Context context, final Cursor c, final boolean autoRequery, final AlertController.RecycleListView listView) {
        super(context, c, autoRequery);
        this.params = param;
        this.listView = listView;
        final Cursor listCursor = this.getCursor();
        this.labelColumnIndex = listCursor.getColumnIndexOrThrow(param.labelColumn);
        this.valueColumnIndex = listCursor.getColumnIndexOrThrow(param.valueColumn);
    }
    
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        ((CheckedTextView)view.findViewById(16908308)).setText(cursor.getString(this.labelColumnIndex));
        // Only a value of exactly 1 checks the row; 0 or any other number unchecks it, each time
        // the row is bound.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.valueColumnIndex) == 1);
    }
    
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return this.params.inflater.inflate(R.layout.dialog_select_multi, parent, false);
    }
}
