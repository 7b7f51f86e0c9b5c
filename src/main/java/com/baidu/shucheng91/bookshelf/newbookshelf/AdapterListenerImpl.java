package com.baidu.shucheng91.bookshelf.newbookshelf;

import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng91.bookshelf.BookFileHelper;
import com.baidu.shucheng91.bookshelf.BookStatus;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;


/** A book opens in the reader of its type and is no longer new. */
class AdapterListenerImpl implements AdapterListener {
    private final NewBookshelf shelf;

    AdapterListenerImpl(NewBookshelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onOpenBook(BookItem book) {
        BookFileHelper.setStatus(book.getFile().getAbsolutePath(), BookStatus.READ);
        FileBrowserHelper.create(shelf).openFile(book.getFile());
    }
}
