package com.baidu.shucheng91.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads: paused ones wait in a list until resumeAll sends them to the download thread. */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<Runnable> paused = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pause(Runnable download) {
        paused.add(download);
    }

    public synchronized void resumeAll() {
        for (Runnable download : paused) {
            worker.execute(download);
        }
        paused.clear();
    }

    /** What the download-finished dialog says: the name and where the file was saved. */
    public static String getEndMessage(String name, String path) {
        return com.baidu.shucheng91.util.DensityUtil.getAppContext()
                .getString(com.baidu.shucheng.R.string.download_end_message, name, path);
    }
}
