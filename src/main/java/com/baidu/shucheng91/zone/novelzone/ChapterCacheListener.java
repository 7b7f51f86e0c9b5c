/*
 * When a batch cache finishes, looks up the current chapter's file name and, if the book's
 * download folder exists, hands the copy to a ChapterCacheTask run through the activity. Nothing
 * is scheduled when the chapter, its name or the folder is missing.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.text.TextUtils;

import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;
import com.baidu.shucheng91.zone.purchase.CacheFinishListener;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

class ChapterCacheListener implements CacheFinishListener {
    final ROChapterActivity activity;

    ChapterCacheListener(ROChapterActivity roChapterActivity) {
        this.activity = roChapterActivity;
    }

    @Override // com.baidu.shucheng91.zone.purchase.CacheFinishListener
    public void onCacheFinished() {
        BatchPurchaseManager.setState(false, true);
        String str = null;
        // The bounds check covers a null chapter list and an index outside it, e.g. index 5 with 5
        // chapters, which leaves the name null.
        if (this.activity.chapters != null && this.activity.chapterIndex >= 0 && this.activity.chapterIndex < this.activity.chapters.length) {
            ChapterInfo chapterInfo = this.activity.chapters[this.activity.chapterIndex];
            if (chapterInfo != null) {
                str = chapterInfo.getFileName();
            }
        }
        if (str == null) {
            return;
        }
        // Every ".txt" in the name is swapped, so "c12.txt" becomes "c12.NDE".
        String replace = str.replace(".txt", ".NDE");
        // The folder is named by bookKey, falling back to bookId when the key is null or empty,
        // and the name is URL-encoded before it is joined to the path.
        File file = new File(PathUtils.getAbsolutePath("/download/" + UrlBuilder.encode(TextUtils.isEmpty(this.activity.bookKey) ? this.activity.bookId : this.activity.bookKey)));
        if (file.exists()) {
            this.activity.runInBackground(new ChapterCacheTask(this, file, replace, str));
        }
    }
}
