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

    public static void cancelSync() {
        INSTANCE.stop();
    }

    /** Sync on leaving the app when there are changes ("auto_sync", off by default). */
    public boolean isAutoSync() {
        return com.baidu.shucheng91.util.DensityUtil.getAppContext()
                .getSharedPreferences("setting", android.content.Context.MODE_PRIVATE).getBoolean("auto_sync", false);
    }

    /** Shelf changes not yet synced. */
    public static synchronized int getPendingCount() {
        return pendingCount;
    }

    /** Starts a sync of the pending changes. */
    public static synchronized void sync() {
        INSTANCE.start();
        pendingCount = 0;
    }
}
