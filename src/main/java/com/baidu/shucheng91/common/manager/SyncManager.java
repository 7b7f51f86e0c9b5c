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
}
