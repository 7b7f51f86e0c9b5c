/*
 * Puts a loaded cover onto a shelf row only when the row's tag is still that same BookItem
 * instance, so a recycled row never shows another book's cover. A null bitmap falls back to a
 * default cover picked by the book's file path, with the book name drawn over it.
 */
package com.baidu.shucheng.ui.shelf;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.CoverCallback;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookListStyleView;

class CoverLoadCallback implements CoverCallback {
    final BookShelfListAdapter adapter;

    CoverLoadCallback(BookShelfListAdapter bookshelflistadapter) {
        super();
        this.adapter = bookshelflistadapter;
    }

    @Override
    public void onCoverLoaded(BookItem book, View view, Bitmap cover) {
        if (view.getTag() != null && (view.getTag() instanceof BookItem) && view.getTag() == book) {
            NewBookListStyleView gridBookStoreImageView = (NewBookListStyleView) view;
            if (cover != null) {
                gridBookStoreImageView.hideDefaultCoverName();
                gridBookStoreImageView.setCoverImageView(cover);
            } else {
                gridBookStoreImageView.setDefaultCoverName(book.getName(), 1);
                gridBookStoreImageView.setCoverImageView(LocalShelfLoader.getDefaultCover(book.getFile().getAbsolutePath()));
            }
        }
    }
}
