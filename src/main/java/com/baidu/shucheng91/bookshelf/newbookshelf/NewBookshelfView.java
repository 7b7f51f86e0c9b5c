package com.baidu.shucheng91.bookshelf.newbookshelf;

/** The cover shelf's view that a shelf screen hands to its base (SuperBookshelfActivity.setNewBookshelf). */
public interface NewBookshelfView {
}
