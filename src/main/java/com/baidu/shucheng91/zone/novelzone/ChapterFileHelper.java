package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.bookshelf.ShelfPathHelper;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

/** Where an online chapter's file is kept on this device. */
public final class ChapterFileHelper {
    private ChapterFileHelper() {
    }

    /** The chapter's file when it is already downloaded, else null. */
    public static String getLocalPath(ChapterInfo chapter) {
        String path = getPath(chapter.getBookId(), chapter.getChapterId());
        return new File(path).exists() ? path : null;
    }

    /** Where a chapter is kept: its book's folder in the download folder, as ChapterCacheListener reads it. */
    public static String getPath(String bookId, String chapterId) {
        return ShelfPathHelper.getBookPath(bookId) + "/" + chapterId + ".txt";
    }

    /** A payment's file path relative to the storage root. */
    public static String getRelativePath(String path) {
        String root = PathUtils.getRootDir();
        return path != null && path.startsWith(root) ? path.substring(root.length()) : path;
    }
}
