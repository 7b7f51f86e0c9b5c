package com.baidu.shucheng91.bookshelf;

/** Hears the shelf going into and out of edit mode. */
interface EditStateListener {
    void onEditStateChanged(boolean editing);
}
