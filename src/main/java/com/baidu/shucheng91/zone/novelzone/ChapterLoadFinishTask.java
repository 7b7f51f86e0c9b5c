/*
 * Finishes a chapter load on the activity: marks it loaded, then either shows the first page of a
 * cached batch task or refreshes the chapter list.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.zone.purchase.ChapterBatchTask;
import com.baidu.shucheng91.zone.purchase.ChapterTask;

class ChapterLoadFinishTask implements Runnable {
    final TaskResultListener owner;
    final boolean fromCache;
    final ChapterTask task;

    ChapterLoadFinishTask(TaskResultListener taskResultListener, boolean z, ChapterTask chapterTask) {
        this.owner = taskResultListener;
        this.fromCache = z;
        this.task = chapterTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // This is set before either branch, so both paths see the activity as loaded.
        this.owner.activity.loaded = true;
        // A null task, a task that is not a batch task, or a load not from cache all fall through
        // to refreshChapters.
        if (this.fromCache && this.task != null && (this.task instanceof ChapterBatchTask)) {
            this.owner.activity.showPage(((ChapterBatchTask) this.task).getFirstPage());
        } else {
            this.owner.activity.refreshChapters();
        }
    }
}
