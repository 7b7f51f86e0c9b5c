package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;

/** The delete button of a book cell: passes the cell to its delete listener. */
class BookViewDeleteClickListener implements View.OnClickListener {
    final NewBookView view;

    BookViewDeleteClickListener(NewBookView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.deleteListener != null) {
            view.deleteListener.onBookDelete(view);
        }
    }
}
