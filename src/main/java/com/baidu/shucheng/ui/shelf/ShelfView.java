/*
 * Builds the shelf header from the shelf_header layout and keeps two parts of it current: a row of
 * text items in the zone bar, and the selection bar with its checked count. setItems rebuilds the
 * row. Between pause and resume, setItems only records the latest list, and resume then applies
 * it. One ShelfSelectionListener receives the clicks of all three selection buttons.
 */
package com.baidu.shucheng.ui.shelf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.ui.shelf.cover.ShelfSelectionListener;
import com.baidu.shucheng91.R;

import java.util.List;

/**
 * The shelf list's header: the books newly come from the store, and the selection bar (count,
 * select all, delete, cancel) while books are checked. While paused, new items wait for resume.
 */
public class ShelfView {
    private final LinearLayout view;
    private final LinearLayout zoneBar;
    private final View selectBar;
    private final TextView countView;
    private List<String> pendingItems;
    private boolean paused;

    public ShelfView(ShelfFragment shelf, List<String> items) {
        // Inflated with a null parent, so the caller decides where the header is attached.
        view = (LinearLayout) LayoutInflater.from(shelf.getActivity()).inflate(R.layout.shelf_header, null);
        zoneBar = (LinearLayout) view.findViewById(R.id.shelf_zone_bar);
        selectBar = view.findViewById(R.id.shelf_select_bar);
        countView = (TextView) view.findViewById(R.id.shelf_select_count);
        // A null list skips filling, leaving the zone bar as inflated.
        if (items != null) {
            setItems(items, false);
        }
    }

    public LinearLayout getView() {
        return view;
    }

    public void setItems(List<String> items, boolean animate) {
        // While paused, each call replaces the pending list, so after two calls before resume only
        // the second is applied.
        if (paused) {
            pendingItems = items;
            return;
        }
        // The row is rebuilt from scratch, one TextView per item with pixel padding; an empty list
        // hides the whole bar.
        zoneBar.removeAllViews();
        for (String item : items) {
            TextView text = new TextView(view.getContext());
            text.setText(item);
            text.setPadding(24, 8, 24, 8);
            zoneBar.addView(text);
        }
        zoneBar.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setSelectionListener(ShelfSelectionListener listener) {
        // All three buttons share one listener, which tells them apart by view id.
        view.findViewById(R.id.shelf_select_all).setOnClickListener(listener);
        view.findViewById(R.id.shelf_select_delete).setOnClickListener(listener);
        view.findViewById(R.id.shelf_select_cancel).setOnClickListener(listener);
    }

    /** Shows the selection bar with the count while any book is checked. */
    public void showSelection(int checkedCount) {
        selectBar.setVisibility(checkedCount > 0 ? View.VISIBLE : View.GONE);
        // The count text is updated even at zero, while the bar itself is hidden.
        countView.setText(view.getContext().getString(R.string.shelf_select_count, checkedCount));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        // paused is cleared before the call so that setItems applies the list instead of storing
        // it again.
        paused = false;
        if (pendingItems != null) {
            setItems(pendingItems, false);
            pendingItems = null;
        }
    }

    public void release() {
        // Empties the row and drops any list waiting for resume.
        zoneBar.removeAllViews();
        pendingItems = null;
    }
}
