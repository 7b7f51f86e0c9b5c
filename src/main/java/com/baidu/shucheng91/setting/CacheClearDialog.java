/*
 * Shows the cache-clearing dialog and holds the shared state for a clearing run: the single
 * instance, the byte counters, the keep paths and the protected-key map. clearCache only walks the
 * scan roots to sum their filtered sizes into totalBytes, and show prints that size in its
 * message. The start button hands the work to CacheClearTask on a new thread, which deletes
 * through the same filters and reports each file to CacheProgressCallback. createFileFilter builds
 * one CacheFileFilter per root, and buildProtectedPaths must fill protectedPaths before a filter
 * whose root matches the second scan_path entry runs, since that branch reads the map.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.bookread.book.BookDatabase;
import com.baidu.shucheng91.bookshelf.BookFileNames;
import com.baidu.shucheng91.bookshelf.ShelfManager;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.DialogMode;
import com.baidu.shucheng91.util.file.CacheScanListener;
import com.baidu.shucheng91.util.file.FileCopyHelper;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.StringUtils;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 清理缓存 :(do ->)清理数据库, 清除SD卡上的下载数据
 */
public class CacheClearDialog {

    /**
     * One listener serves the start, cancel and hide buttons and routes by view id.
     */
    private View.OnClickListener clickListener = new CacheDialogClickListener(this);
    View dialogView;

    /**
     * Static counters shared with the progress callback: totalBytes is the sum from clearCache,
     * doneBytes grows with each onProgress, and their ratio gives the percentage.
     */
    public static long totalBytes;
    public static long doneBytes;
    AlertDialog2 dialog;

    private TextView startButton;
    private TextView cancelButton;

    /**
     * 清理缓存时需要保证不被删除的文件
     */
    String keepPath;
    String keepDir;

    Activity activity;
    CacheScanListener progressCallback = new CacheProgressCallback(this);

    /**
     * Used as a set, with each key mapped to itself; null except between buildProtectedPaths and
     * clearProtectedPaths.
     */
    static HashMap<String, String> protectedPaths = null;

    /**
     * Created eagerly; show overwrites its activity, view, dialog and keep paths on every call, so
     * only the latest dialog is tracked.
     */
    private static CacheClearDialog instance = new CacheClearDialog();

    private CacheClearDialog() {

    }

    public static CacheClearDialog getInstance() {
        return instance;
    }


    /**
     * keepPath and keepDir are stored for the task, which turns null or empty values into ""
     * before building filters.
     */
    public void show(Activity activity, String keepPath, String keepDir) {
        this.activity = activity;
        dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.cache_clear_dialog, null);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle(R.string.text_system_clear_cache)
                .setView(dialogView).setMode(DialogMode.MATCH_SCREEN_WIDTH);
        dialog = builder.create();
        this.keepPath = keepPath;
        this.keepDir = keepDir;

        startButton = (TextView) dialogView.findViewById(R.id.cache_clear_dialog_start);
        startButton.setOnClickListener(clickListener);
        dialogView.findViewById(R.id.cache_clear_dialog_cancel).setOnClickListener(clickListener);
        cancelButton = (TextView) dialogView.findViewById(R.id.cache_clear_dialog_hide);
        cancelButton.setOnClickListener(clickListener);

        TextView messageText = (TextView) dialogView.findViewById(R.id.cache_clear_dialog_message);
        // The size shown is whatever totalBytes holds at this moment, so clearCache has to run
        // first; before any run it is 0.
        String text = String.format(activity.getString(R.string.text_clear_cache_msg), FileCopyHelper.formatSize(totalBytes));
        messageText.setText(text);
        dialog.show();
    }


    /**
     * Scratch field that CacheFileFilter.accept sets and nulls again around each getParent call.
     */
    static File currentFile = null;

    /**
     * Walks the entries under the root dir that SuffixExcludeFilter accepts, storing two book-name
     * keys per file and a shelf key per directory. The map is assigned before the walk, so after
     * an exception it is non-null but partly filled, and the error is only logged.
     */
    static void buildProtectedPaths() {
        try {
            protectedPaths = new HashMap<String, String>(1024);
            LinkedList<File> queue = FileCopyHelper.listFiles(new File(PathUtils.getRootDir()), new SuffixExcludeFilter());
            while (!queue.isEmpty()) {
                File file = queue.removeFirst();
                if (file.isFile()) {
                    String key = BookFileNames.primaryKey(file.getAbsolutePath());
                    protectedPaths.put(key, key);
                    key = BookFileNames.secondaryKey(file.getAbsolutePath());
                    protectedPaths.put(key, key);
                } else if (file.isDirectory()) {
                    String key = ShelfManager.getInstance().getDirectoryKey(file, null, true);
                    protectedPaths.put(key, key);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    static void clearProtectedPaths() {
        protectedPaths = null;
    }

    /**
     * Keeps the array order and returns a new list on each call, so callers can drain it with
     * removeFirst.
     */
    public static LinkedList<String> getScanRoots() {
        LinkedList<String> targetPath = new LinkedList<String>();
        String[] scanPath = ApplicationInit.appContext.getResources().getStringArray(R.array.scan_path);
        for (int i = 0; i < scanPath.length; i++){
            targetPath.add(PathUtils.resolve(scanPath[i]));
        }
        return targetPath;
    }

    /**
     * Measures without deleting: it resets both counters and the cancel flag, then adds each
     * root's filtered size to totalBytes. Empty roots are skipped, and null or empty keep paths
     * become "".
     */
    public static void clearCache(String keepPath, String keepDir) {
        totalBytes = 0;
        doneBytes = 0;
        FileCopyHelper.cancelled = false;
        FileCopyHelper.running = true;
        LinkedList<String> targetPaths = getScanRoots();
        // Built once before the loop and kept for every root, whereas CacheClearTask rebuilds it
        // for each root.
        buildProtectedPaths();
        while (!targetPaths.isEmpty()) {
            String path = targetPaths.removeFirst();
            if (StringUtils.isEmpty(path)) {
                continue;
            }
            File root = new File(path);
            totalBytes += FileCopyHelper.getSize(root,
                    createFileFilter(path
                            , !TextUtils.isEmpty(keepPath) ? keepPath : ""
                            , !TextUtils.isEmpty(keepDir) ? keepDir : ""));
        }
        clearProtectedPaths();
    }

    /**
     * The suffix array is the same scan_path array that getScanRoots resolves, so the filter picks
     * its rule set by which entry targetPath ends with.
     */
    public static FileFilter createFileFilter(String targetPath, String keepPath, String keepDir) {
        String[] scanSuffix = ApplicationInit.appContext.getResources().getStringArray(R.array.scan_path);
        return new CacheFileFilter(keepPath, keepDir, targetPath, scanSuffix);
    }

    /**
     * Opens a new BookDatabase and clears it; a failure is only logged at debug level, and close
     * runs in every case.
     */
    final void clearBookDatabase() {
        BookDatabase db = new BookDatabase(ApplicationInit.appContext);
        try {
            db.open();
            db.clear();
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            db.close();
        }
    }
}
