/*
 * Copies the cached book folder, then shows a toast, refreshes the chapter list and frees the busy
 * purchase view, in that order.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;

class ChapterCacheTask implements Runnable {
    final ChapterCacheListener owner;
    final File file;
    /**
     * Holds the ".NDE" form of the chapter file name. With chapterName, it reaches the copy
     * listener through this task.
     */
    final String nativePath;
    final String chapterName;

    ChapterCacheTask(ChapterCacheListener chapterCacheListener, File file, String str, String str2) {
        this.owner = chapterCacheListener;
        this.file = file;
        this.nativePath = str;
        this.chapterName = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The listener receives this task, which gives it the file names and the owner.
        FileCopyHelper.copy(this.file, new CacheCopyListener(this));
        ToastUtil.showResource(2131492979);
        this.owner.activity.refreshList();
        if (this.owner.activity.purchaseView != null) {
            this.owner.activity.purchaseView.setBusy(false);
        }
    }
}
