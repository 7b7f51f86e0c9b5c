/*
 * Base of the shelf adapters, backed by a LocalShelfLoader: it registers itself as the loader's
 * listener in the constructor and redraws on every onBooksChanged. Taps and long presses go
 * through shared listeners that read the BookItem from the view's tag, so subclasses must tag each
 * cell with its book. A check change goes to the loader, followed by notifyBooksChanged.
 */
package com.baidu.shucheng.ui.shelf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.shucheng.ui.shelf.cover.BookInfosChangeListener;
import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng91.bookshelf.ShelfPaths;

import java.io.File;
import java.util.List;

/**
 * Shelf adapter base. A tap opens the book; a long press checks it, and while any book is
 * checked (always on the full-screen manager) taps check and uncheck books instead.
 */
public abstract class BaseShelfAdapter extends BaseAdapter implements BookInfosChangeListener {
    protected final Activity activity;
    protected final LocalShelfLoader bookManager;
    protected final boolean isFullScreen;
    protected View emptyView;
    protected boolean editMode;

    /**
     * In edit mode a tap toggles the book's check; otherwise the loader opens the book.
     */
    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BookItem book = (BookItem) v.getTag();
            if (editMode) {
                toggle(book);
            } else {
                bookManager.onOpenBook(book);
            }
        }
    };

    protected View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns true to consume the long press, so the tap listener does not also fire for
            // it.
            toggle((BookItem) v.getTag());
            return true;
        }
    };

    public BaseShelfAdapter(Activity activity, LocalShelfLoader bookManager, boolean isFullScreen) {
        this.activity = activity;
        this.bookManager = bookManager;
        this.isFullScreen = isFullScreen;
        // The full-screen manager starts in edit mode and stays in it, because onBooksChanged
        // keeps it true.
        this.editMode = isFullScreen;
        bookManager.addListener(this);
    }

    private void toggle(BookItem book) {
        bookManager.toggleChecked(book);
        bookManager.notifyBooksChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /** Reloads the shelf folder when asked (or not loaded yet), then redraws. */
    public void refresh(boolean reload) {
        File dir = bookManager.getDirectory();
        if (reload || dir == null) {
            // A reload keeps the current folder, and with no folder set it falls back to the shelf
            // folder. This branch asks for no redraw itself; the other branch redraws the current
            // list at once.
            bookManager.setDirectory(dir != null ? dir : ShelfPaths.getShelfDir());
        } else {
            onBooksChanged(bookManager.getBookList());
        }
    }

    @Override
    public void onBooksChanged(List<BookItem> books) {
        // For example, on the home shelf with 0 checked books editMode turns false, so taps open
        // books again.
        editMode = isFullScreen || bookManager.getCheckedCount() > 0;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing, for example the empty-view row
        // when there are no books.
        return position < bookManager.getBookList().size() ? bookManager.getBookList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions and not books.
        return position;
    }
}
