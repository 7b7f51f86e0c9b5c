package com.baidu.shucheng91.download;

import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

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

    public static boolean isNetworkAvailable() {
        return DownloadHelper.isNetworkAvailable();
    }

    /** Downloads can run: this build has no switch that turns them off, so only a network is needed. */
    public static boolean isEnabled() {
        return isNetworkAvailable();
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

    /**
     * Fetches the action's url into the download folder on the download thread. With showDialog a
     * small window says the download runs; with notify a toast says where the file was saved.
     */
    public static void download(final android.app.Activity activity, NdAction2 action, boolean showDialog,
            final boolean notify) {
        final String url = action.getUrl();
        if (url == null || url.length() == 0) {
            return;
        }
        String segment = android.net.Uri.parse(url).getLastPathSegment();
        if (segment != null) {
            segment = new java.io.File(segment).getName();
        }
        final String name = segment == null || segment.length() == 0 || segment.equals(".") || segment.equals("..")
                ? "download" : segment;
        final String path = PathUtils.getAbsolutePath("/download/" + name);
        final android.content.Context context = activity.getApplicationContext();
        if (showDialog) {
            activity.startActivity(new android.content.Intent(activity, DownloadDialogActivity.class)
                    .putExtra("message", name));
        }
        INSTANCE.worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = DownloadHelper.getInstance(DownloadConfig.get).download(url, path, true, -1).getCode() == 0;
                if (notify && done) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            android.widget.Toast.makeText(context, getEndMessage(name, path), android.widget.Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /** What the download-finished dialog says: the name and where the file was saved. */
    public static String getEndMessage(String name, String path) {
        return com.baidu.shucheng91.util.DensityUtil.getAppContext()
                .getString(com.baidu.shucheng.R.string.download_end_message, name, path);
    }
}
