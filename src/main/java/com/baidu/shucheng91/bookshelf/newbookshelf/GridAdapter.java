/*
 * Lays the shelf's books out three to a row. Each call builds a new row of cover views, each a
 * third of the screen wide and wired to open or delete its book or to start editing.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng91.bookshelf.BookCoverCache;
import com.baidu.shucheng91.bookshelf.header.HeaderHelper;
import com.baidu.shucheng91.util.DensityUtil;


/** Rows of three covers; in the edit panel each cover shows its delete button. */
class GridAdapter extends BookshelfAdapter {
    private static final int COLUMNS = 3;

    GridAdapter(NewBookshelf shelf, HeaderHelper headerHelper) {
        super(shelf, headerHelper);
    }

    @Override
    public int getCount() {
        // Rounds up: 7 books give (7 + 2) / 3 = 3 rows, the last holding one; no books give zero
        // rows.
        return (getBooks().size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(shelf);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A 1080-pixel-wide screen gives 360 pixels per cover.
        int width = DensityUtil.getScreenSize()[0] / COLUMNS;
        // Row 2 with 7 books runs i from 6 to min(7, 9) = 7, so it holds only book 6.
        for (int i = position * COLUMNS; i < Math.min(getBooks().size(), position * COLUMNS + COLUMNS); i++) {
            // Final so each listener keeps the book of its own cell.
            final BookItem book = getBooks().get(i);
            NewBookCoverStyleView cover = new NewBookCoverStyleView(shelf);
            cover.setWidth(width);
            cover.setBookName(book.getName(), !isNew(book));
            cover.setCoverImageView(BookCoverCache.getInstance().getCover(book.getFile().getAbsolutePath(), true));
            cover.setIsEdit(editMode);
            cover.setOnBookDeleteClickListener(new OnBookDeleteListener() {
                @Override
                public void onBookDelete(View bookView) {
                    deleteBook(book);
                }
            });
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookClicked(book);
                }
            });
            cover.setOnLongClickListener(editLongClick);
            row.addView(cover, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }
}
