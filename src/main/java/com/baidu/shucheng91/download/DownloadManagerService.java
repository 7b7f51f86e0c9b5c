/*
 * Queues downloads on one background thread and reports each stage to the callbacks registered in
 * the shared DownloadRecord, always by posting to the main looper. start fills in a missing id and
 * target file, adds the task to the DownloadDbHelper list, reports it started and queues the
 * fetch, which runs only if the task is still listed when its turn comes. Changed percentages are
 * reported while the transfer runs. A finished or stopped report takes the task out of the list,
 * and any report made while no task runs also sends onIdle.
 */
package com.baidu.shucheng91.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs downloads one after another and tells the bound clients' callbacks (on the main thread) how they go. */
public class DownloadManagerService extends Service {
    /**
     * One record for the whole process: every binding gets this same binder, so a callback
     * registered by any client hears of every task.
     */
    static final DownloadRecord record = new DownloadRecord();
    /**
     * A single thread, so fetches run strictly one after another in the order start queued them.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return record;
    }

    /** Queues the download; a task without id or file gets "&lt;app_has_not_finished&gt;_name" and a file in /download. */
    public static void start(Context context, final DownloadData data) {
        if (data.getId() == null) {
            data.setId(context.getString(R.string.app_has_not_finished) + "_" + data.getName());
        }
        if (data.getPath() == null) {
            String segment = Uri.parse(data.getDownloadUrl()).getLastPathSegment();
            data.setFileName(PathUtils.getAbsolutePath("/download/" + (segment == null ? data.getName() : new java.io.File(segment).getName())));
        }
        DownloadDbHelper.add(data);
        // Reported before queueing, so clients see the task at once even while earlier tasks still
        // run.
        report(data, 0);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // a task cancelled while it waited has left the list: it is not fetched
                if (DownloadDbHelper.getDownloadList(null).contains(data)) {
                    // The fetch result picks the end report: 2 when DownloadHelper returned code
                    // 0, otherwise 3.
                    report(data, fetch(data) ? 2 : 3);
                }
            }
        });
    }

    private static boolean fetch(final DownloadData data) {
        // The listener runs for every percentage DownloadHelper reports, but only a changed value
        // is stored and reported, so repeated values post nothing to the main thread.
        boolean done = DownloadHelper.getInstance(DownloadConfig.get).download(data.getDownloadUrl(), data.getPath(),
                true, -1, percent -> {
                    if (percent != data.getProgress()) {
                        data.setProgress(percent);
                        report(data, 1);
                    }
                }).getCode() == 0;
        if (done) {
            // Success forces 100 even when the last reported percent was lower; no progress report
            // follows, only the finished one.
            data.setProgress(100);
        }
        return done;
    }

    /** what: 0 started, 1 progress, 2 finished, 3 stopped; an ended task leaves the list after its callbacks. */
    private static void report(final DownloadData data, final int what) {
        // Progress is read and scaled now, not when the post runs, so the callback gets the value
        // at report time; e.g. 42 percent reaches onProgress as 420.
        final int progress = data.getProgress() * 10;
        main.post(new Runnable() {
            @Override
            public void run() {
                // getCallbacks hands out a copy, so a callback may register or unregister while
                // this loop runs.
                for (DownloadCallback callback : record.getCallbacks()) {
                    if (what == 0) {
                        callback.onStarted(data.getType(), data.getId());
                    } else if (what == 1) {
                        callback.onProgress(data.getType(), data.getId(), progress);
                    } else if (what == 2) {
                        callback.onFinished(data.getType(), data.getId());
                    } else {
                        callback.onStopped(data.getType(), data.getId());
                    }
                }
                if (what >= 2) {
                    DownloadDbHelper.remove(data);
                }
                // The idle check follows every report, started and progress ones included, not
                // only the end of a task.
                if (DownloadDbHelper.hasRunningTask()) {
                    return;
                }
                for (DownloadCallback callback : record.getCallbacks()) {
                    callback.onIdle();
                }
            }
        });
    }
}
