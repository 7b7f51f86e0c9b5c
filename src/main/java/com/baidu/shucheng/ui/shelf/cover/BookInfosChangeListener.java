package com.baidu.shucheng.ui.shelf.cover;

import java.util.List;

/** Told when the shelf's books or their states change. */
public interface BookInfosChangeListener {
    void onBooksChanged(List<BookItem> books);
}
