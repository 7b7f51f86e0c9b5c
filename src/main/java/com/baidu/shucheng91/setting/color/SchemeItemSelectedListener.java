/*
 * Keeps the title in step with key selection in the scheme grid by naming the selected scheme
 * after the label.
 */
package com.baidu.shucheng91.setting.color;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.shucheng.R;

/** The scheme the keys move to is named in the title. */
class SchemeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ColorSchemeManager manager;

    SchemeItemSelectedListener(ColorSchemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView title = (TextView) manager.findViewById(R.id.left_text);
        // With no title view in the layout, the selection is simply not shown.
        if (title != null) {
            // Position counts within the current page, so pageSchemes is indexed, not the full
            // list.
            title.setText(manager.getString(R.string.colorscheme_label) + " " + manager.pageSchemes[position].getName());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
