package com.baidu.shucheng91.bookshelf;

import android.view.View;


/** The "add books" cell is not edited: a long press on it does nothing more than a tap. */
class AddBookLongClickListener implements View.OnLongClickListener {
    private final ShelfAddBookHelper helper;

    AddBookLongClickListener(ShelfAddBookHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onLongClick(View v) {
        v.performClick();
        return true;
    }
}
