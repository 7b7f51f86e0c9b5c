/*
 * Builds and launches the chapter task that matches a load type, filling it from the activity's
 * book, source, range and chapter state. Type 0 starts a query task directly with the query
 * listener. Types 1 and 2 build page and range tasks and pass them to the activity's runTask with
 * the task listener. Every other type builds a batch task that can take an explicit position. Any
 * exception while building or launching is logged and not rethrown, so the thread simply ends.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.util.LogUtils;
import com.baidu.shucheng91.zone.purchase.ChapterBatchTask;
import com.baidu.shucheng91.zone.purchase.ChapterPageTask;
import com.baidu.shucheng91.zone.purchase.ChapterPosition;
import com.baidu.shucheng91.zone.purchase.ChapterQueryTask;
import com.baidu.shucheng91.zone.purchase.ChapterRangeTask;
import com.nd.android.pandareaderlib.util.Logger;

class ChapterLoadTask implements Runnable {
    final ChapterLoadListener owner;
    final int loadType;
    /**
     * Optional target chapter and page. When it is null, the activity's current chapterIndex and
     * page are used.
     */
    final ChapterPosition extra;
    /**
     * Chapter id, passed only to the batch task.
     */
    final String chapterId;

    ChapterLoadTask(ChapterLoadListener chapterLoadListener, int i, ChapterPosition position, String str) {
        this.owner = chapterLoadListener;
        this.loadType = i;
        this.extra = position;
        this.chapterId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            LogUtils.debug("flag:" + this.loadType);
            // Only the query branch calls start itself instead of going through runTask, and it
            // gets no range or type.
            if (this.loadType == 0) {
                ChapterQueryTask queryTask = new ChapterQueryTask(this.owner.activity.bookId, this.owner.activity.bookKey);
                queryTask.setActivity(this.owner.activity);
                queryTask.setSource(this.owner.activity.purchaseType, this.owner.activity.chapterSource, this.owner.activity.sourceExtra);
                queryTask.setListener(this.owner.activity.queryListener);
                queryTask.setChapters(this.owner.activity.chapters, this.owner.activity.pageSize);
                queryTask.start();
            } else if (this.loadType == 1) {
                ChapterPageTask pageTask = new ChapterPageTask(this.owner.activity.bookId, this.owner.activity.bookKey);
                pageTask.setActivity(this.owner.activity);
                pageTask.setSource(this.owner.activity.purchaseType, this.owner.activity.chapterSource, this.owner.activity.sourceExtra);
                // The chapter total falls back to 0 when there is no page state.
                pageTask.setRange(this.owner.activity.chapterIndex, this.owner.activity.page, this.owner.activity.totalPages, this.owner.activity.pageState != null ? this.owner.activity.pageState.getChapterTotal() : 0);
                pageTask.type = this.loadType;
                pageTask.setListener(this.owner.activity.taskListener);
                pageTask.setChapters(this.owner.activity.chapters, this.owner.activity.pageSize);
                this.owner.activity.runTask(pageTask, this.loadType);
            } else if (this.loadType == 2) {
                ChapterRangeTask rangeTask = new ChapterRangeTask(this.owner.activity.bookId, this.owner.activity.bookKey);
                rangeTask.setActivity(this.owner.activity);
                rangeTask.setSource(this.owner.activity.purchaseType, this.owner.activity.chapterSource, this.owner.activity.sourceExtra);
                rangeTask.setRange(this.owner.activity.chapterIndex, this.owner.activity.page, this.owner.activity.totalPages, this.owner.activity.pageState != null ? this.owner.activity.pageState.getChapterTotal() : 0);
                rangeTask.type = this.loadType;
                rangeTask.setListener(this.owner.activity.taskListener);
                rangeTask.setChapters(this.owner.activity.chapters, this.owner.activity.pageSize);
                this.owner.activity.runTask(rangeTask, this.loadType);
            } else {
                ChapterPosition position = this.extra;
                // For a TROChapterActivity with no position, on chapter index 0 and page 1, a
                // fixed position is built. The batch then takes its index and page from that
                // position and uses the displayed chapters instead of the activity's.
                if ((this.owner.activity instanceof TROChapterActivity) && position == null && this.owner.activity.chapterIndex == 0 && this.owner.activity.page == 1) {
                    position = new ChapterPosition(1, 0, true);
                }
                ChapterBatchTask chapterBatchTask = new ChapterBatchTask(this.owner.activity.bookId, this.owner.activity.bookKey);
                chapterBatchTask.setActivity(this.owner.activity);
                boolean keepPosition = true;
                // keepPosition stays true only when a position exists and its own flag is set. A
                // null position gives false.
                if (position == null || !position.keepPosition) {
                    keepPosition = false;
                }
                chapterBatchTask.setKeepPosition(keepPosition);
                chapterBatchTask.setChapterId(this.chapterId);
                chapterBatchTask.setSource(this.owner.activity.purchaseType, this.owner.activity.chapterSource, this.owner.activity.sourceExtra);
                // Example: a position with index 3 and page 2 starts the range at 3 and page 2,
                // whatever the activity holds. Without a position, chapterIndex and page are used.
                chapterBatchTask.setRange(position != null ? position.index : this.owner.activity.chapterIndex, position != null ? position.page : this.owner.activity.page, this.owner.activity.totalPages, this.owner.activity.pageState != null ? this.owner.activity.pageState.getChapterTotal() : 0);
                chapterBatchTask.type = this.loadType;
                chapterBatchTask.setListener(this.owner.activity.taskListener);
                // With a position, the task uses the displayed chapters and the page state's page
                // size. The page size falls back to the activity's when there is no page state.
                chapterBatchTask.setChapters(position != null ? this.owner.activity.displayedChapters : this.owner.activity.chapters, position != null && this.owner.activity.pageState != null ? this.owner.activity.pageState.getPageSize() : this.owner.activity.pageSize);
                this.owner.activity.runTask(chapterBatchTask, this.loadType);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed here.
            Logger.error(e);
        }
    }
}
