/*
 * An array adapter for multi-choice dialog rows that, as each row's view is fetched, marks that
 * row checked in the list when params.checkedItems has it set. CheckedItemClickListener writes
 * taps back into the same array, so the two stay in step.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/** Multi-choice rows, checked from params.checkedItems. */
class ArrayItemAdapter extends ArrayAdapter<CharSequence> {
    final AlertParams params;
    final AlertController.RecycleListView list;

    ArrayItemAdapter(AlertParams params, Context context, int layout, int textId, CharSequence[] items,
            AlertController.RecycleListView list) {
        super(context, layout, textId, items);
        this.params = params;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only true entries are pushed to the list; a false or missing array leaves the row in
        // whatever checked state the list already holds.
        if (params.checkedItems != null && params.checkedItems[position]) {
            list.setItemChecked(position, true);
        }
        return view;
    }
}
