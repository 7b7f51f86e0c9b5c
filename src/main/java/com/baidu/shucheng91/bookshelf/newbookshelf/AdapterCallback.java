package com.baidu.shucheng91.bookshelf.newbookshelf;

/** Hears the shelf going into and out of its edit panel. */
interface AdapterCallback {
    void onEditModeChanged(boolean editing);
}
