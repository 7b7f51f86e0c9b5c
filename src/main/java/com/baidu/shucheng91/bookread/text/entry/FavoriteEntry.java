package com.baidu.shucheng91.bookread.text.entry;

import com.baidu.shucheng91.favorite.model.FavoriteBook;

/** A place listed in the book menu: a chapter or a bookmark with its offset, or another book being read. */
public class FavoriteEntry {
    private final String title;
    private final long offset;

    public FavoriteEntry(String title, long offset) {
        this.title = title;
        this.offset = offset;
    }

    private FavoriteBook book;

    /** Another book of the reading history, under its own name unless a title is given. */
    public FavoriteEntry(FavoriteBook book, String title) {
        this(title != null ? title : book.getBookName(), book.getOffset());
        this.book = book;
    }

    /** The history book this entry opens, or null for a place in the book being read. */
    public FavoriteBook getBook() {
        return book;
    }

    public String getTitle() {
        return title;
    }

    public long getOffset() {
        return offset;
    }
}
