/*
 * Shows each book as a list row and reuses the passed-in view when it already is a list row. A tap
 * deletes the book while the edit panel is open and opens it otherwise; a long press opens the
 * panel.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;
import android.view.ViewGroup;
import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng91.bookshelf.BookCoverCache;
import com.baidu.shucheng91.bookshelf.header.HeaderHelper;


/** One row per book: cover, name and type; in the edit panel a tap deletes the book. */
class ListAdapter2 extends BookshelfAdapter {
    ListAdapter2(NewBookshelf shelf, HeaderHelper headerHelper) {
        super(shelf, headerHelper);
    }

    @Override
    public int getCount() {
        return getBooks().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewBookListStyleView row = convertView instanceof NewBookListStyleView ? (NewBookListStyleView) convertView
                : new NewBookListStyleView(shelf);
        final BookItem book = getBooks().get(position);
        String path = book.getFile().getAbsolutePath();
        row.setBookName(book.getName(), !isNew(book));
        row.setCoverImageView(BookCoverCache.getInstance().getCover(path, true));
        // The subtitle is the text after the last dot, upper-cased: "/books/a.txt" gives "TXT".
        // With no dot, lastIndexOf gives -1 and the whole path is used.
        row.setSubTitle(path.substring(path.lastIndexOf('.') + 1).toUpperCase());
        row.setIsFloder(book.getFile().isDirectory());
        // The row's selection look follows the edit flag.
        row.setSelStatus(editMode, false);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    deleteBook(book);
                } else {
                    onBookClicked(book);
                }
            }
        });
        row.setOnLongClickListener(editLongClick);
        return row;
    }
}
