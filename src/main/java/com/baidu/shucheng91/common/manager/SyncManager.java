package com.baidu.shucheng91.common.manager;

/** The shelf's background sync: started by a sync, stopped when the home closes. */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    private volatile boolean running;
    private volatile int run;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    /** The run's number: a cancelled run sees that it no longer runs, also once a new one has started. */
    public synchronized int start() {
        running = true;
        return ++run;
    }

    public boolean isRunning(int number) {
        return running && run == number;
    }

    public void stop() {
        running = false;
    }

    public static final int STATE_SYNCING = 2;
    private static int pendingCount;
    private static int uploadingCount;

    /** BaseActivity tells when the app comes to the front or leaves it; the sync does not depend on it. */
    public static void setForeground(boolean inFront) {
    }

    /** STATE_SYNCING while a sync runs, else 0. */
    public static int getState() {
        return INSTANCE.running ? STATE_SYNCING : 0;
    }

    public static boolean isSyncing() {
        return getState() == STATE_SYNCING;
    }

    public static void cancelSync() {
        INSTANCE.stop();
    }

    /** Shelf changes not yet synced. */
    public static synchronized int getPendingCount() {
        return pendingCount;
    }

    /** A shelf change (a book added or deleted) waits for the next sync. */
    public static synchronized void addPending() {
        pendingCount++;
    }

    /** Sends the shelf's records and, with book sync on, its book files through the uploader, as the sync dialog does. */
    public static synchronized void sync() {
        com.baidu.shucheng91.upload.UploadData data = new com.baidu.shucheng91.upload.UploadData();
        StringBuilder records = new StringBuilder();
        for (java.io.File book : com.baidu.shucheng91.bookshelf.BookFileHelper.getRecordedBooks()) {
            records.append(book.getName()).append('\n');
            if (CONFIG.isBookSync()) {
                data.files.add(book.getPath());
            }
        }
        data.records = records.toString();
        uploadingCount = pendingCount;
        resetProgress();
        syncState = 2;
        UPLOADER.upload(data);
    }

    private static final SyncConfig CONFIG = new SyncConfig();
    private static int progress;

    public static SyncConfig getConfig() {
        return CONFIG;
    }

    /** Percent done of the running sync. */
    public static int getProgress() {
        return progress;
    }

    /** When auto sync is on, the next sync is one interval after the last one (or from now); else none. */
    public static void scheduleAutoSync() {
        long next = 0L;
        if (CONFIG.isAutoSync()) {
            long last = CONFIG.getLong("sync_last_time");
            next = (last > 0 ? last : System.currentTimeMillis()) + CONFIG.getIntervalMillis();
        }
        CONFIG.putLong("sync_next_time", next);
    }

    public static long getNextSyncTime() {
        return CONFIG.getLong("sync_next_time");
    }

    public static String getNextSyncTimeText() {
        return formatTime(getNextSyncTime());
    }

    /** The time of the last sync, or null before the first. */
    public static String getLastSyncTime() {
        long last = CONFIG.getLong("sync_last_time");
        return last > 0 ? formatTime(last) : null;
    }

    /** A book file over this size (bytes) is sent only after the user has passed the list of such files. */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    private static final LargeFiles LARGE_FILES = new LargeFiles();
    private static final com.baidu.shucheng91.upload.Uploader UPLOADER = new com.baidu.shucheng91.upload.Uploader();
    /** The sync dialog's state: 1 a sync is asked for, 2 its upload runs. */
    private static int syncState;
    private static int threadState;
    private static boolean started;

    /** Bytes as the dialog shows them: "512B", "3.1K", "2.4M". */
    public static String formatSize(float bytes) {
        return com.baidu.shucheng91.util.file.FileCopyHelper.formatSize((long) bytes);
    }

    public static int getSyncState() {
        return syncState;
    }

    public static void setSyncState(int state) {
        syncState = state;
    }

    public static int getThreadState() {
        return threadState;
    }

    public static void setThreadState(int state) {
        threadState = state;
    }

    public static boolean hasUploadData() {
        return getPendingCount() > 0;
    }

    /** A sync asked for and not started yet. */
    public static boolean hasPendingSync() {
        return syncState == 1;
    }

    /** An upload no longer running is no longer the dialog's state. */
    public static void refreshState() {
        if (!INSTANCE.running && syncState == 2) {
            syncState = 0;
        }
    }

    /** A new sync can start: none runs now. */
    public static boolean canSync() {
        return !INSTANCE.running;
    }

    /** The uploader is made with the manager, so it is always ready. */
    public static boolean isInitialized() {
        return UPLOADER != null;
    }

    /** Book files over LARGE_FILE_SIZE are listed for the user before they are sent. */
    public static boolean isFileCheckEnabled() {
        return true;
    }

    /** Files that the last upload held back for their size. */
    public static LargeFiles getLargeFiles() {
        return LARGE_FILES;
    }

    public static boolean hasLargeFiles() {
        return !LARGE_FILES.isEmpty();
    }

    public static java.util.List<String> getLargeFileNames() {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (java.io.File file : LARGE_FILES) {
            names.add(file.getName());
        }
        return names;
    }

    /** Book files held back for their size. */
    public static class LargeFiles extends java.util.ArrayList<java.io.File> {
        public long getTotalSize() {
            long total = 0;
            for (java.io.File file : this) {
                total += file.length();
            }
            return total;
        }
    }

    /** The user passed the large-file list: such files are sent too. */
    public static boolean isListChecked() {
        return CONFIG.getLong("sync_list_checked") == 1;
    }

    public static void setListChecked(boolean checked) {
        CONFIG.putLong("sync_list_checked", checked ? 1 : 0);
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    /** The shelf asks for a sync of its books when it opens next; nothing here waits on it. */
    public static void setNeedSync(boolean need) {
    }

    /** The shelf closed: the last sync's dialog state, progress and held-back files are forgotten. */
    public static synchronized void clear() {
        syncState = 0;
        threadState = 0;
        started = false;
        progress = 0;
        LARGE_FILES.clear();
    }

    public static void resetProgress() {
        progress = 0;
    }

    /** The running upload tells how far it is. */
    public static void setProgress(int percent) {
        progress = percent;
    }

    public static com.baidu.shucheng91.upload.Uploader getUploader() {
        return UPLOADER;
    }

    /** The upload of the run ended: done (the last sync time is now) or failed; a newer run's state stays. */
    public static synchronized void finishUpload(int run, boolean ok) {
        if (INSTANCE.running && INSTANCE.run != run) {
            return;
        }
        INSTANCE.stop();
        syncState = 0;
        threadState = 0;
        started = false;
        if (ok) {
            progress = 100;
            pendingCount -= uploadingCount;
            uploadingCount = 0;
            CONFIG.putLong("sync_last_time", System.currentTimeMillis());
            scheduleAutoSync();
        }
    }

    private static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }
}
