package com.baidu.shucheng91.bookshelf.newbookshelf;

import com.baidu.shucheng.ui.shelf.cover.BookItem;


/** Hears a book on the shelf being opened. */
interface AdapterListener {
    void onOpenBook(BookItem book);
}
