/*
 * Builds one TextView per filter choice in a FlowLayout and wires each tap to select. select flips
 * isSelected on the shared SearchFilterInfo objects and repaints every view. A radio selector
 * clears the other choices first; release drops the views and the list.
 */
package com.baidu.shucheng91.zone.search.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.NdSearchFilterData.SearchFilterInfo;
import com.baidu.shucheng91.common.view.FlowLayout;

import java.util.ArrayList;

/** Shows a filter group's choices in a flow layout and keeps their isSelected in step with the taps. */
class FilterSelector {
    private final boolean radio;
    private FlowLayout layout;
    private ArrayList<SearchFilterInfo> infos;

    FilterSelector(boolean radio) {
        this.radio = radio;
    }

    void bind(FlowLayout layout, int displayModel, ArrayList<SearchFilterInfo> infos) {
        this.layout = layout;
        this.infos = infos;
        layout.removeAllViews();
        if (infos == null) {
            return;
        }
        // Views are added in the order of infos, and refresh pairs child i with info i, so the two
        // orders must stay the same.
        for (int i = 0; i < infos.size(); i++) {
            final SearchFilterInfo info = infos.get(i);
            TextView item = new TextView(layout.getContext());
            item.setText(info.name);
            item.setPadding(16, 8, 16, 8);
            if (displayModel == 1) {
                item.setBackgroundColor(0xFFEEEEEE);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(info);
                }
            });
            layout.addView(item);
        }
        refresh();
    }

    /** A tap turns a choice on or off; a radio group keeps one selected choice at most. */
    void select(SearchFilterInfo info) {
        // The new state is taken before a radio group clears all, so tapping the chosen one leaves
        // none chosen. With A on, tapping A clears it, and tapping B turns A off and B on.
        boolean selected = !info.isSelected;
        if (radio) {
            for (SearchFilterInfo other : infos) {
                other.isSelected = false;
            }
        }
        info.isSelected = selected;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < layout.getChildCount() && i < infos.size(); i++) {
            TextView item = (TextView) layout.getChildAt(i);
            item.setSelected(infos.get(i).isSelected);
            item.setTextColor(infos.get(i).isSelected ? 0xFF1E88E5 : 0xFF333333);
        }
    }

    void release() {
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
        }
        infos = null;
    }
}
