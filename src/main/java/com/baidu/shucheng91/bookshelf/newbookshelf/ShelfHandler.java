package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.os.Handler;
import android.os.Message;


/** 0: the first read of the shelf; 3: the list's scroll state once its rows are laid out. */
class ShelfHandler extends Handler {
    private final NewBookshelf shelf;

    ShelfHandler(NewBookshelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            shelf.refreshBooks();
        } else if (msg.what == 3 && shelf.headerHelper != null) {
            shelf.updateScrollState(shelf.headerHelper.isActive());
        }
    }
}
