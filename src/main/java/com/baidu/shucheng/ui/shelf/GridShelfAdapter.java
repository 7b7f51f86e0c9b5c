/*
 * Lays the shelf out as rows of COLUMNS cells built in code. Each row is a horizontal LinearLayout
 * of NewBookCoverStyleView cells that is reused and rebound on each getView. Every cell carries
 * its BookItem as its tag, which both the base class listeners and coverCallback read. Covers load
 * through the loader, and coverCallback drops a result if the cell has since been bound to another
 * book. When the list is empty, the only row is the empty view, if one is set.
 */
package com.baidu.shucheng.ui.shelf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.CoverCallback;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookCoverStyleView;
import com.baidu.shucheng91.bookshelf.newbookshelf.OnBookDeleteListener;
import com.baidu.shucheng91.util.DensityUtil;

import java.util.List;

/** Shelf as a grid: rows of three covers with the book names under them. */
public class GridShelfAdapter extends BaseShelfAdapter {
    private static final int COLUMNS = 3;

    private final CoverCallback coverCallback = new CoverCallback() {
        @Override
        public void onCoverLoaded(BookItem book, View view, Bitmap cover) {
            // Rows are reused, so a late cover for a book that has left this cell is dropped by
            // comparing the tag's identity.
            if (view.getTag() != book) {
                return;
            }
            NewBookCoverStyleView cell = (NewBookCoverStyleView) view;
            if (cover != null) {
                cell.hideDefaultCoverName();
                cell.setCoverImageView(cover);
            } else {
                // Without a cover, the name is drawn over the default image; the second argument
                // is 0 for a folder and 1 otherwise.
                cell.setDefaultCoverName(book.getName(), book.getFile().isDirectory() ? 0 : 1);
                cell.setCoverImageView(LocalShelfLoader.getDefaultCover(book.getFile().getAbsolutePath()));
            }
        }
    };

    private final OnBookDeleteListener markListener = new OnBookDeleteListener() {
        @Override
        public void onBookDelete(View bookView) {
            // The cell's delete button acts as a tap on the cell, so in edit mode it toggles the
            // check and otherwise it opens the book.
            itemClickListener.onClick(bookView);
        }
    };

    public GridShelfAdapter(Activity context, LocalShelfLoader bookManager, boolean isFullScreen) {
        super(context, bookManager, isFullScreen);
    }

    @Override
    public int getCount() {
        int bookCount = bookManager.getBookList().size();
        if (bookCount == 0) {
            return emptyView != null ? 1 : 0;
        }
        // Ceiling division: 7 books give (7 + 2) / 3 = 3 rows, and the last row holds one book.
        return (bookCount + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<BookItem> books = bookManager.getBookList();
        if (books.size() == 0) {
            // Returned whatever convertView is; with no empty view set, getCount is 0 and this
            // line is not reached.
            return emptyView;
        }
        LinearLayout row;
        // The empty view is never reused as a row, even when it is a LinearLayout.
        if (convertView instanceof LinearLayout && convertView != emptyView) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Each cell gets a third of the screen width, for example 360 px on a 1080 px screen.
            int width = DensityUtil.getScreenSize()[0] / COLUMNS;
            for (int i = 0; i < COLUMNS; i++) {
                NewBookCoverStyleView cell = new NewBookCoverStyleView(activity);
                row.addView(cell);
                cell.setWidth(width);
                cell.setOnBookDeleteClickListener(markListener);
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            NewBookCoverStyleView cell = (NewBookCoverStyleView) row.getChildAt(i);
            int index = position * COLUMNS + i;
            // Trailing cells of the last row are hidden but keep their space. Their tag is
            // cleared, so a pending cover load for the old book is dropped.
            if (index >= books.size()) {
                cell.setTag(null);
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            BookItem book = books.get(index);
            cell.setVisibility(View.VISIBLE);
            cell.setTag(book);
            cell.setOnClickListener(itemClickListener);
            cell.setOnLongClickListener(itemLongClickListener);
            // The second argument is true when the book's read state is 0.
            cell.setBookName(book.getName(), book.getReadState() == 0);
            // The checked mark shows only in edit mode.
            cell.setIsEdit(editMode && book.isChecked());
            cell.setCoverBorderVisible(true);
            bookManager.loadCover(book, cell, true, coverCallback);
        }
        return row;
    }
}
