/*
 * Deletes each book in the listener's list on a background thread, recursing into folders and
 * removing its cover file, and collects the books whose deletion succeeded. onPostExecute hands
 * that list to the loader's handler2 as message 0.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.os.AsyncTask;

import com.baidu.shucheng91.bookshelf.BookFileNames;
import com.baidu.shucheng91.common.manager.SyncManager;

import java.io.File;
import java.util.ArrayList;

/** Deletes the chosen books' files (folders with their content) and covers off the UI thread. */
class DeleteTask extends AsyncTask<Void, Void, ArrayList<BookItem>> {
    final DeleteConfirmListener listener;

    DeleteTask(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<BookItem> doInBackground(Void... params) {
        ArrayList<BookItem> deleted = new ArrayList<BookItem>();
        for (Object o : listener.books) {
            BookItem book = (BookItem) o;
            // The cover is removed and the book counted only when its own file is gone; addPending
            // runs once per deleted book.
            if (delete(book.getFile())) {
                new File(BookFileNames.getCoverPath(book.getFile().getAbsolutePath())).delete();
                deleted.add(book);
                SyncManager.addPending();
            }
        }
        return deleted;
    }

    /**
     * Children go first, so a folder is empty when its own delete runs.
     */
    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // A file that is already missing counts as deleted.
        return f.delete() || !f.exists();
    }

    @Override
    protected void onPostExecute(ArrayList<BookItem> deleted) {
        listener.owner.handler2.obtainMessage(0, deleted).sendToTarget();
    }
}
