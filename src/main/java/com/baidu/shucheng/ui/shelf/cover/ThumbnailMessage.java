package com.baidu.shucheng.ui.shelf.cover;

import android.view.View;

/** A cover that a background task fetched, for ShelfMessageHandler. */
class ThumbnailMessage {
    final ShelfBookLoader owner;
    BookItem book;
    View view;
    CoverCallback callback;

    ThumbnailMessage(ShelfBookLoader owner) {
        this.owner = owner;
    }
}
