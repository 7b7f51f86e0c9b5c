package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.os.Handler;
import android.os.Message;


/** The shelf is shown again: its books and header are read again. */
class ShelfRefreshHandler extends Handler {
    private final NewBookshelf shelf;

    ShelfRefreshHandler(NewBookshelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void handleMessage(Message msg) {
        shelf.refreshBooks();
        if (shelf.headerHelper != null) {
            shelf.headerHelper.refresh();
        }
    }
}
