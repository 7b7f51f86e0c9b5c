package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;

/** Told when the delete button of a book cell is pressed. */
public interface OnBookDeleteListener {
    void onBookDelete(View bookView);
}
