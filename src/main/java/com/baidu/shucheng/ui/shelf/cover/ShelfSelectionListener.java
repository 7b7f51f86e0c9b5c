/*
 * Registers itself with the loader when constructed, so every books-changed notice refreshes the
 * header's count.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.view.View;

import com.baidu.shucheng91.R;

import java.util.List;

/**
 * The selection bar's buttons (select all, delete, cancel) over the shelf's books; keeps the
 * bar's count in step with the checked books.
 */
public class ShelfSelectionListener implements View.OnClickListener, BookInfosChangeListener {
    final LocalShelfLoader owner;

    public ShelfSelectionListener(LocalShelfLoader owner) {
        this.owner = owner;
        owner.addListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delete only opens the dialog when something is checked and skips the notify; the other
        // buttons change checks and then notify.
        int id = v.getId();
        if (id == R.id.shelf_select_delete) {
            if (owner.getCheckedCount() > 0) {
                owner.showDeleteDialog();
            }
            return;
        }
        if (id == R.id.shelf_select_all) {
            // Select all toggles: with 3 of 5 checked it checks all five, and with 5 of 5 it
            // unchecks them all.
            owner.setAllChecked(owner.getCheckedCount() < owner.books.size());
        } else if (id == R.id.shelf_select_cancel) {
            owner.setAllChecked(false);
        }
        owner.notifyBooksChanged();
    }

    @Override
    public void onBooksChanged(List<BookItem> books) {
        // While shelfView is null, no count is shown.
        if (owner.shelfView != null) {
            owner.shelfView.showSelection(owner.getCheckedCount());
        }
    }
}
