/*
 * An array adapter that puts each item's text into textId within layout, holding params for the
 * dialog code.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Rows of plain or single-choice items. */
class TextItemAdapter extends ArrayAdapter<CharSequence> {
    final AlertParams params;

    TextItemAdapter(AlertParams params, Context context, int layout, int textId, CharSequence[] items) {
        super(context, layout, textId, items);
        this.params = params;
    }
}
