/*
 * Receives chapter requests, records the request type, shows the waiting indicator and starts a
 * new ChapterLoadTask thread for each request. A refresh instead re-requests the displayed page.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.zone.purchase.ChapterPosition;
import com.baidu.shucheng91.zone.purchase.ChapterRequestListener;

class ChapterLoadListener implements ChapterRequestListener {
    final ROChapterActivity activity;

    ChapterLoadListener(ROChapterActivity roChapterActivity) {
        this.activity = roChapterActivity;
    }

    @Override // com.baidu.shucheng91.zone.purchase.ChapterRequestListener
    public void onRequest(int i, String str, ChapterPosition position) {
        this.activity.requestType = i;
        this.activity.showWaiting(0);
        // Each request gets its own thread, so two quick requests can run at the same time.
        new Thread(new ChapterLoadTask(this, i, position, str)).start();
    }

    @Override // com.baidu.shucheng91.zone.purchase.ChapterRequestListener
    public void onRefresh() {
        this.activity.refreshing = true;
        // Flags the activity as refreshing, then re-requests the displayed page from the current
        // source with the fixed value 20.
        this.activity.requestChapters(this.activity.bookId, this.activity.chapterSource, this.activity.displayPage, 20, true, null);
    }
}
