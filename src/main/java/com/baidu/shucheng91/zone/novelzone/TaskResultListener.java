/*
 * Relays a chapter task's callbacks to the ROChapterActivity it holds. Loaded chapters and the end
 * of each task run on the activity's UI thread, failures go through the activity's handler, and
 * per-chapter downloads and progress are ignored.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;
import com.baidu.shucheng91.zone.purchase.ChapterBatchTask;
import com.baidu.shucheng91.zone.purchase.ChapterTask;

/** Hands the chapter tasks' results to the chapter list on the main thread. */
class TaskResultListener implements ChapterTask.Listener {
    final ROChapterActivity activity;

    TaskResultListener(ROChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChaptersLoaded(ChapterTask task, final ChapterInfo[] chapters) {
        // Posting through runOnUiThread lets the activity touch its views whatever thread the task
        // reports on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onChaptersLoaded(chapters);
            }
        });
    }

    @Override
    public void onChapterDownloaded(int index, String path) {
    }

    @Override
    public void onProgress(int progress) {
    }

    /** A failed purchase goes to the purchase dialog; a failed list load is only told. */
    @Override
    public void onFailed(final ResultMessage result) {
        // requestType is read when the failure arrives, so a change to it while the task runs
        // decides which branch is taken.
        if (activity.requestType >= 3) {
            activity.handler.obtainMessage(4302, result).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(4303);
            ToastUtil.showResource(R.string.net_error);
        }
    }

    @Override
    public void onFinished(ChapterTask task, boolean done) {
        // The cache-finished notice is given only for a batch task that ends with done true. Every
        // finish, done or not, still reaches the UI thread below.
        if (done && task instanceof ChapterBatchTask) {
            BatchPurchaseManager.onCacheFinished();
        }
        activity.runOnUiThread(new ChapterLoadFinishTask(this, done, task));
    }
}
