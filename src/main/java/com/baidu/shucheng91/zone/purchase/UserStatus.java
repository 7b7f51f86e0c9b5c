package com.baidu.shucheng91.zone.purchase;

import com.baidu.shucheng.ui.account.AccountManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.util.ArrayList;
import java.util.List;

/** The reader's login state and the chapter files a batch download writes. */
public final class UserStatus {
    private static final List<String> paths = new ArrayList<>();

    private UserStatus() {
    }

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** The place of an index within its page of pageSize: 25 on page 2 of 20 is 5. */
    public static int getPageCount(int index, int page, int pageSize) {
        int base = (page - 1) * pageSize;
        return page > 1 && index >= base ? index - base : index;
    }

    /** The name a batch records for a chapter it downloaded (the file itself: ChapterFileHelper.getPath). */
    public static String getChapterPath(String chapterId, String name) {
        return PathUtils.getAbsolutePath("/download/chapters/" + chapterId + ".txt");
    }

    public static synchronized void recordPath(String path) {
        paths.add(path);
    }

    public static synchronized List<String> getPaths() {
        return new ArrayList<>(paths);
    }

    public static synchronized void clearPaths() {
        paths.clear();
    }
}
