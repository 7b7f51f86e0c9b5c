package com.baidu.shucheng91.bookread.text;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.shucheng91.SuperViewerActivity;
import com.baidu.shucheng91.bookread.state.ReadStateManager;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.setting.CacheClearDialog;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.File;

/**
 * Base of the file viewers: takes the book path from the "absolutePath" extra, loads the content
 * off the main thread (ViewerHandler message 2) and restores the reading history.
 */
public abstract class ViewerActivity extends SuperViewerActivity {
    /** null or true: the viewer takes no more messages. */
    Boolean stopped;
    String filePath;
    Handler uiHandler;
    Handler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopped = Boolean.FALSE;
        filePath = getIntent().getStringExtra("absolutePath");
        uiHandler = new ViewerHandler(this);
        errorHandler = new ErrorHandler(this);
        // While a book is open a cache clear keeps the catalogue root (CacheFileFilter compares it with its fifth root).
        ReadStateManager.getInstance().setCurrentItem(new File(CacheClearDialog.getScanRoots().get(4)));
    }

    /** Starts loading the book, or reports a path that names no file. */
    protected void startLoading() {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            errorHandler.sendEmptyMessage(-2);
        } else {
            uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        stopped = Boolean.TRUE;
        ReadStateManager.getInstance().setCurrentItem(null);
        super.onDestroy();
    }

    abstract boolean hasOpenedBook();

    abstract void loadContent();

    void dismissLoading() {
    }

    void handleViewerMessage(int what, Object obj, Bundle data) {
    }

    /** The newest saved place of this book, or null. */
    HistoryRecord loadHistory() {
        FavoriteDao dao = new FavoriteDao();
        try {
            dao.open();
            FavoriteBook book = dao.findHistory(filePath);
            return book == null ? null
                    : new HistoryRecord(book.getPath(), book.getOffset(), book.getChapterIndex(), book.getSectionOffset());
        } finally {
            dao.close();
        }
    }

    /** Saves the place as this book's only history row. */
    void saveHistory(FavoriteBook book) {
        FavoriteDao dao = new FavoriteDao();
        try {
            dao.open();
            dao.deleteHistory(book.getPath());
            dao.addHistory(book);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            dao.close();
        }
    }

    /** True when the (lower-case) file name ends with a type of one of these string arrays. */
    static boolean matchesFileTypes(ViewerActivity activity, String fileName, int[] typeArrays) {
        for (int id : typeArrays) {
            for (String type : activity.getResources().getStringArray(id)) {
                if (fileName.endsWith(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    void restoreHistory(String path, long location, int section, int offset) {
    }

    void onHistoryReady() {
    }
}
