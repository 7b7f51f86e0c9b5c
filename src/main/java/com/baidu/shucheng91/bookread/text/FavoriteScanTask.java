/*
 * Scans the favorites database on a background thread for unfinished books and hands them to the
 * UI in batches. onPreExecute runs first on the UI thread: it creates the batch list and
 * normalizes the path. doInBackground then loads every favorite row, filters each one with
 * isValidEntry, and pushes accepted entries through publishProgress, which Android routes to
 * onBatchLoaded on the UI thread. When the loop ends, onScanComplete receives the result.
 * Subclasses supply only the two abstract callbacks, and the constructor's path, title and kind
 * decide which book is left out.
 */
package com.baidu.shucheng91.bookread.text;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.plugin.PluginManager;
import com.nd.android.pandareaderlib.parser.ndb.NdbFile;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Locale;

public abstract class FavoriteScanTask extends AsyncTask<String, FavoriteEntry, Boolean> {
    /**
     * Accepted entries waiting to be published. The list is created in onPreExecute, emptied after
     * each batch and set to null once the scan ends.
     */
    private ArrayList<FavoriteEntry> entrys;
    private FileFilter fileFilter;
    private String path;
    private int kind;
    private String title = null;

    public FavoriteScanTask(String path, String title, int kind) {
        this.kind = -1;
        this.path = path;
        this.title = title;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        this.entrys = new ArrayList<>();
        this.fileFilter = createFileFilter();
        // A path that does not open as a valid NdbFile is replaced by its resolved form, so it can
        // be compared with the resolved database paths in isValidEntry. An empty path is left
        // unchanged.
        if (!TextUtils.isEmpty(this.path) && !new NdbFile(this.path).isValid()) {
            this.path = PathUtils.resolvePath(this.path);
        }
    }

    protected abstract void onScanComplete(Boolean success);

    protected abstract void onBatchLoaded(FavoriteEntry... entrys);

    @Override
    protected Boolean doInBackground(String... params) {
        ArrayList<FavoriteBook> fav = new ArrayList<>();
        // The list is null when the table is empty or the query fails before any row is read. In
        // that case no entries are published and the task still returns true.
        ArrayList<FavoriteBook> dbs = loadFavoriteBooks();
        if (dbs != null && !dbs.isEmpty()) {
            int c = 0;
            int n = dbs.size();
            for (int i = 0; i < n; i++) {
                FavoriteBook book = dbs.get(i);
                if (isValidEntry(book, this.path, this.kind, this.title)) {
                    FavoriteEntry entry = new FavoriteEntry(book, null);
                    this.entrys.add(entry);
                    fav.add(book);
                    c++;
                    // c counts accepted books only, so a batch is published after every eighth
                    // accepted entry. The list is cleared right afterwards so the next batch
                    // starts empty.
                    if (isBatchFull(c)) {
                        publishBatch();
                        this.entrys.clear();
                    }
                }
            }
        }
        // Publishes the remainder that did not fill a batch. For example, 19 accepted books go out
        // as batches of 8, 8 and 3.
        if (!(this.entrys == null || this.entrys.isEmpty())) {
            publishBatch();
            this.entrys.clear();
        }
        this.entrys = null;
        return true;
    }

    @Override
    protected void onProgressUpdate(FavoriteEntry... values) {
        onBatchLoaded(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onScanComplete(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * True whenever count is a multiple of 8. Counts start at 1 after the first accepted book, so
     * zero never reaches this check.
     */
    private boolean isBatchFull(int count) {
        return count % 8 == 0;
    }

    private void publishBatch() {
        if (this.entrys != null && !this.entrys.isEmpty()) {
            // The entries are copied into a new array before publishing, so clearing the list
            // afterwards does not empty a batch still queued for the UI thread.
            FavoriteEntry[] values = new FavoriteEntry[this.entrys.size()];
            this.entrys.toArray(values);
            publishProgress(values);
        }
    }

    private ArrayList<FavoriteBook> loadFavoriteBooks() {
        // Stays null unless the query returns at least one row. An exception part-way through is
        // logged, and the rows read so far are returned.
        ArrayList<FavoriteBook> fav = null;
        FavoriteDao favoriteDao = new FavoriteDao();
        Cursor cursor = null;
        try {
            favoriteDao.open();
            cursor = favoriteDao.queryFavorites(true);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    fav = new ArrayList<>();
                    cursor.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        // Columns are read by fixed index, so these positions must match the
                        // column order of the cursor from queryFavorites.
                        String url = cursor.getString(0);
                        String chapInfoIds = cursor.getString(11);
                        int isTextPiracy = cursor.getInt(16);
                        FavoriteBook favoriteBook = new FavoriteBook();
                        // If decodePath returns null, the stored value is used unchanged as the
                        // path.
                        String decodeScheme = PathUtils.decodePath(url);
                        if (decodeScheme != null) {
                            url = decodeScheme;
                        }
                        favoriteBook.setPath(url);
                        favoriteBook.setChapterIndex(cursor.getInt(7));
                        favoriteBook.setOffset(cursor.getLong(5));
                        favoriteBook.setAddTime(cursor.getLong(2));
                        favoriteBook.setChapterName(cursor.getString(1));
                        favoriteBook.setPercent(cursor.getInt(3));
                        favoriteBook.setSiteFlag(cursor.getInt(15));
                        favoriteBook.setContent(cursor.getString(8));
                        favoriteBook.setSectionOffset(cursor.getInt(9));
                        favoriteBook.setBookId(cursor.getString(13));
                        favoriteBook.setBookName(cursor.getString(14));
                        favoriteBook.setBookType(cursor.getInt(4));
                        favoriteBook.setChapterInfoIds(chapInfoIds);
                        favoriteBook.setTextPiracy(isTextPiracy);
                        fav.add(favoriteBook);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(e);
        } finally {
            // The cursor and the DAO are closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
            favoriteDao.close();
        }
        return fav;
    }

    // Returns false for finished books and for books matching the given title/kind or path.
    private boolean isValidEntry(FavoriteBook book, String path2, int kind2, String title2) {
        if (book == null || book.getPercent() >= 100) {
            return false;
        }
        String dbPath = PathUtils.resolvePath(book.getPath());
        String bookTitle = book.getBookName();
        int bookType = book.getBookType();
        // When a title is given, the path is ignored. The book is dropped only if its type equals
        // kind2 and its name matches the title ignoring case; the same name with another type is
        // kept.
        if (!TextUtils.isEmpty(title2)) {
            return !(kind2 == bookType && title2.equalsIgnoreCase(bookTitle));
        }
        // With neither a title nor a path, every unfinished book is accepted.
        if (TextUtils.isEmpty(path2)) {
            return true;
        }
        if (path2.equalsIgnoreCase(dbPath)) {
            return false;
        }
        // Books whose resolved path does not end in .pdf are kept. PDF books are kept only while
        // PluginManager reports state 2 for plugin 1, pdfparser.
        if (!dbPath.toLowerCase(Locale.getDefault()).endsWith(".pdf") || PluginManager.getPluginState(1, "pdfparser") == 2) {
            return true;
        }
        return false;
    }

    private FileFilter createFileFilter() {
        return new BookFileFilter(this);
    }
}
