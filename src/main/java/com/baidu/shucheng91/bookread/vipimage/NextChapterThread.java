package com.baidu.shucheng91.bookread.vipimage;

import com.baidu.shucheng91.data.model.ChapterResult;

/** Loads the online chapter at the viewer's chapter index and tells the chapter handler. */
class NextChapterThread extends Thread {
    private final VipImage activity;
    private final boolean reload;

    NextChapterThread(VipImage activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        ChapterResult result = activity.loadOnlineChapter(reload);
        activity.chapterHandler.obtainMessage(result != null ? 0 : 1, result).sendToTarget();
    }
}
