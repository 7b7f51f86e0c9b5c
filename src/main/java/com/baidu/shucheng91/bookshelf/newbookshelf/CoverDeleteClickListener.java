package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;

/** The delete button of a cover cell: passes the cell to its delete listener. */
class CoverDeleteClickListener implements View.OnClickListener {
    final NewBookCoverStyleView view;

    CoverDeleteClickListener(NewBookCoverStyleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.deleteListener != null) {
            view.deleteListener.onBookDelete(view);
        }
    }
}
