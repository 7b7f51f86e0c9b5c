/*
 * Base for the shelf's list and grid adapters. Both read the books from the loader that
 * BookshelfManager supplies, redraw on its change events and share one edit flag. A long press
 * sets the flag and tells the AdapterCallback; while it is set, taps no longer reach the
 * AdapterListener. Subclasses supply getCount and getView.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;
import android.widget.BaseAdapter;
import com.baidu.shucheng.ui.shelf.cover.BookInfosChangeListener;
import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.ShelfBookLoader;
import com.baidu.shucheng91.bookshelf.BookFileHelper;
import com.baidu.shucheng91.bookshelf.BookFileNames;
import com.baidu.shucheng91.bookshelf.BookStatus;
import com.baidu.shucheng91.bookshelf.BookshelfManager;
import com.baidu.shucheng91.bookshelf.header.HeaderHelper;
import java.io.File;
import java.util.List;


/** The shelf's books (from the shelf's book loader) for the list or the grid; the edit panel deletes them. */
abstract class BookshelfAdapter extends BaseAdapter implements BookInfosChangeListener {
    final NewBookshelf shelf;
    final HeaderHelper headerHelper;
    final ShelfBookLoader loader;
    boolean editMode;
    private AdapterCallback callback;
    private AdapterListener listener;

    BookshelfAdapter(NewBookshelf shelf, HeaderHelper headerHelper) {
        this.shelf = shelf;
        this.headerHelper = headerHelper;
        this.loader = BookshelfManager.getInstance(shelf).getLoader();
        // Registering here means every onBooksChanged from the loader redraws this adapter.
        loader.addListener(this);
    }

    void setAdapterCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    List<BookItem> getBooks() {
        return loader.getBooks();
    }

    boolean isNew(BookItem book) {
        return BookFileHelper.checkFlag(book.getFile().getAbsolutePath(), false);
    }

    /** A tap: opens the book, or in the edit panel does nothing. */
    void onBookClicked(BookItem book) {
        // A tap is dropped when no listener is set or the edit panel is open.
        if (!editMode && listener != null) {
            listener.onOpenBook(book);
        }
    }

    /** Deletes the book's file and cover and takes it off the shelf. */
    void deleteBook(BookItem book) {
        File file = book.getFile();
        // Goes on when the file was deleted or was already gone. If delete fails and the file
        // still exists, the shelf keeps the book and nothing is redrawn.
        if (file.delete() || !file.exists()) {
            new File(BookFileNames.getCoverPath(file.getAbsolutePath())).delete();
            // Sets the path's status to READ, as opening a book does in AdapterListenerImpl.
            BookFileHelper.setStatus(file.getAbsolutePath(), BookStatus.READ);
            loader.removeBook(book);
            notifyDataSetChanged();
        }
    }

    void setEditMode(boolean editMode) {
        // Only a real change notifies the callback and redraws, so repeated calls with the same
        // value do nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            if (callback != null) {
                callback.onEditModeChanged(editMode);
            }
            notifyDataSetChanged();
        }
    }

    boolean isPanelOpen() {
        return editMode;
    }

    /** Closes the edit panel; true when there was none open. */
    boolean closePanel() {
        // Example: with the panel open it returns false and closes it; called again, it returns
        // true.
        boolean wasClosed = !editMode;
        setEditMode(false);
        return wasClosed;
    }

    /** Reads the shelf folder again. */
    void refreshBooks() {
        // Keeps the loader's current folder, falling back to the shelf folder, which getShelfDir
        // creates if it is missing.
        loader.setDirectory(loader.getDirectory() != null ? loader.getDirectory()
                : com.baidu.shucheng91.bookshelf.ShelfPaths.getShelfDir());
    }

    @Override
    public void onBooksChanged(List<BookItem> books) {
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the book; books are reached through getBooks.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A long press opens the edit panel. */
    final View.OnLongClickListener editLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            setEditMode(true);
            // Returning true consumes the long press, so no click fires for it.
            return true;
        }
    };
}
