package com.baidu.shucheng91.bookshelf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background queue for cover and folder scans. After shutdown the next submit starts a new
 * executor, so a shelf that changes directory keeps loading.
 */
public class ScanTaskQueue {
    private final int threads;
    private ExecutorService executor;

    public ScanTaskQueue(int threads) {
        this.threads = threads;
    }

    public synchronized void submit(Runnable task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threads);
        }
        executor.submit(task);
    }

    public synchronized void cancelAll() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
