package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;

/** The cached copy (.NDE) of the chapter being read becomes its text file. */
class CacheCopyListener implements FileCopyHelper.CopyListener {
    final ChapterCacheTask task;

    CacheCopyListener(ChapterCacheTask task) {
        this.task = task;
    }

    @Override
    public File getTarget(File source) {
        return source.getName().equals(task.nativePath) ? new File(source.getParentFile(), task.chapterName) : null;
    }
}
