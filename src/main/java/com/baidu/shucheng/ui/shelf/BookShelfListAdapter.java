/*
 * Shows the shelf's books as list rows, or one placeholder row when the list is empty and an empty
 * view has been set. getCount and getView decide between the two cases. Each book row reuses or
 * creates a NewBookListStyleView and binds its name, update or selection marker, and subtitle. It
 * then asks the shared LocalShelfLoader to load the cover, which arrives later through a
 * CoverLoadCallback tied to this adapter.
 */
package com.baidu.shucheng.ui.shelf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.CoverCallback;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookListStyleView;

/**
 * 书架页列表显示
 */
public class BookShelfListAdapter extends BaseShelfAdapter {
    /**
     * One callback serves every row; it finds the right row by comparing the view's tag, set in
     * bindBookView, with the loaded book.
     */
    protected CoverCallback coverCallback = new CoverLoadCallback(this);

    public BookShelfListAdapter(Activity context, LocalShelfLoader bookManager, boolean isFullScreen) {
        super(context, bookManager, isFullScreen);
    }

    @Override
    public int getCount() {
        // With no books but an empty view present, one row is reported so getView can show the
        // placeholder; with no empty view the list simply has no rows.
        int bookCount = bookManager.getBookList().size();
        if (bookCount == 0 && emptyView != null) {
            return 1;
        } else {
            return bookCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View bookView;

        if (bookManager.getBookList().size() == 0) {
            bookView = emptyView;
            // The placeholder gets a minimum height of the parent's height minus its first child's
            // height, e.g. a 1200 px parent with a 200 px first child gives 1000 px.
            int statusBarHeight = 0;
            if (parent.getChildCount() > 0) {
                statusBarHeight = parent.getChildAt(0).getHeight();
            }
            bookView.setMinimumHeight(parent.getHeight() - statusBarHeight);
        } else {
            bookView = getBookView(position, convertView);
            bookView.setOnClickListener(itemClickListener);
            bookView.setOnLongClickListener(itemLongClickListener);
            bookView.setBackgroundResource(2130837977);
        }
        return bookView;
    }

    private View getBookView(int position, View convertView) {
        BookItem bookItem = (BookItem) bookManager.getBookList().get(position);
        NewBookListStyleView bookQuadView;
        // A recycled view of another type, such as the placeholder, is never reused as a book row.
        if (convertView == null || !(convertView instanceof NewBookListStyleView)) {
            bookQuadView = new NewBookListStyleView(activity);
        } else {
            bookQuadView = (NewBookListStyleView) convertView;
        }
        bindBookView(bookQuadView, bookItem);
        return bookQuadView;
    }

    private void bindBookView(NewBookListStyleView bookQuadView, BookItem book) {
        // The tag lets CoverLoadCallback ignore covers that arrive after this view has been
        // rebound to another book.
        bookQuadView.setTag(book);
        bookQuadView.setBookName(book.getName(), book.getReadState() == 0);
        String subTitle;
        boolean isShowNew = book.getUpdateCount() > 0;
        // In edit mode the selection marker is shown instead of the update marker.
        if (!editMode) {
            bookQuadView.setIsExistUpdate(isShowNew);
        } else {
            bookQuadView.setSelStatus(true, book.isSelected());
        }
        bookQuadView.setCoverBorderVisible(true);
        bookManager.loadCover(book, bookQuadView, true, coverCallback);
        if (book.isOnlineBook()) {
            if (isShowNew) {
                subTitle = book.getLatestChapterName();
                bookQuadView.setUpdateTime(book.getUpdateTime());
            } else {
                subTitle = book.getChapterName();
            }
        } else if (book.getFile().isDirectory()) {
            // a folder has no file type
            subTitle = "";
        } else {
            String pathName = book.getFile().getAbsolutePath();
            // Local files show their extension in upper case, e.g. "book.epub" gives "EPUB"; a
            // path with no dot makes lastIndexOf return -1, so the whole path is upper-cased.
            subTitle = pathName.substring(pathName.lastIndexOf('.') + 1).toUpperCase();
        }
        bookQuadView.setSubTitle(subTitle);
    }
}
