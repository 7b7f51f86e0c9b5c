package com.baidu.shucheng91.common.manager;

/** The shelf's background sync: started by a sync, stopped when the home closes. */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    private volatile boolean running;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public static final int STATE_SYNCING = 2;
    private static volatile boolean foreground;
    private static int pendingCount;

    /** Whether the app is in front (BaseActivity sets it on entering and leaving). */
    public static void setForeground(boolean inFront) {
        foreground = inFront;
    }

    public static boolean isForeground() {
        return foreground;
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

    /** Starts a sync of the pending changes. */
    public static synchronized void sync() {
        INSTANCE.start();
        pendingCount = 0;
        CONFIG.putLong("sync_last_time", System.currentTimeMillis());
        scheduleAutoSync();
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

    private static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }
}
