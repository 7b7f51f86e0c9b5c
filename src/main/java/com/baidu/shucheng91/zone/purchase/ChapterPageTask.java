/*
 * Downloads the chapters already set on the task in a single download() pass from firstIndex to
 * the end. It skips paid chapters not bought and chapters already on disk. prepare, checkPrice and
 * requestBatchPurchase are overridden so nothing is priced or bought.
 */
package com.baidu.shucheng91.zone.purchase;

import android.text.TextUtils;

import com.baidu.shucheng91.zone.novelzone.ChapterFileHelper;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;

/** Downloads the free and bought chapters of the page shown, from firstIndex on; buys nothing. */
public class ChapterPageTask extends BaseChapterTask {
    protected int firstIndex;
    protected int page = 1;
    private boolean finished;

    public ChapterPageTask(String bookId, String bookKey) {
        super(bookId, bookKey);
    }

    /**
     * Only the page is stored here; firstIndex stays 0 unless a subclass sets it.
     */
    public void setRange(int index, int page, int totalPages, int chapterTotal) {
        this.page = page;
    }

    @Override
    protected boolean prepare() {
        return true;
    }

    @Override
    public boolean checkPrice(boolean silence) {
        return true;
    }

    @Override
    public boolean requestBatchPurchase() {
        return false;
    }

    @Override
    public boolean hasNext() {
        return !finished;
    }

    @Override
    public void download() throws Exception {
        // Set first, so after one call hasNext is false, even if the call throws or returns early.
        finished = true;
        if (chapters == null) {
            return;
        }
        // A negative firstIndex counts as 0; a cancel stops the loop before the next chapter.
        for (int i = Math.max(firstIndex, 0); i < chapters.length && running; i++) {
            ChapterInfo c = chapters[i];
            if (c != null && needDownload(c) && TextUtils.isEmpty(ChapterFileHelper.getLocalPath(c))) {
                downloadChapter(c);
                if (listener != null) {
                    listener.onChapterDownloaded(c.getIndex(), ChapterFileHelper.getLocalPath(c));
                }
            }
            // Progress counts against the whole array: starting at index 5 of 10 gives
            // (5+1)*100/10 = 60 after the first chapter.
            setProgress((i + 1) * 100 / chapters.length);
            if (listener != null) {
                listener.onProgress(getProgress());
            }
        }
    }
}
