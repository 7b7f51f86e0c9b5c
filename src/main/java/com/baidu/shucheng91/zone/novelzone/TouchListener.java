package com.baidu.shucheng91.zone.novelzone;

import android.content.Context;

import com.baidu.shucheng91.bookread.vipimage.LoaderCallback;
import com.baidu.shucheng91.data.model.ChapterResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The online image book being read, shared by the screens that turn its chapters. Its catalog
 * (chaptersUrl, a file) lists one chapter a line, "file name TAB chapter name"; the chapter files
 * lie beside it once downloaded.
 */
public class TouchListener {
    private static TouchListener instance;

    private final String bookId;
    private final String bookName;
    private final String siteId;
    private final String chaptersUrl;
    private int chapterIndex;
    private ChapterInfo[] chapters;

    private TouchListener(String bookId, String bookName, String siteId, String chaptersUrl) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.siteId = siteId;
        this.chaptersUrl = chaptersUrl;
    }

    public static TouchListener getInstance() {
        return instance;
    }

    public static TouchListener create(String bookId, String bookName, String siteId, String chaptersUrl) {
        instance = new TouchListener(bookId, bookName, siteId, chaptersUrl);
        return instance;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChaptersUrl() {
        return chaptersUrl;
    }

    public ChapterInfo[] getChapters() {
        return chapters;
    }

    /**
     * The chapter at index when its file is there (the callback hears of it too); null past the
     * ends or while it isn't downloaded. The catalog is read on the first call, or again on reload.
     */
    public ChapterResult loadChapter(Context context, String chapterUrl, int index, boolean showWaiting, boolean reload,
            boolean download, boolean useCache, boolean autoBuy, LoaderCallback callback) {
        if (chapters == null || reload) {
            chapters = readCatalog();
        }
        if (index < 0 || index >= chapters.length) {
            return null;
        }
        chapterIndex = index;
        File file = new File(new File(chaptersUrl).getParentFile(), chapters[index].getChapterId());
        if (!file.exists()) {
            return null;
        }
        ChapterResult result = new ChapterResult(index, chapters[index].getChapterName(), file.getAbsolutePath());
        if (callback != null) {
            callback.onChapterLoaded(result);
        }
        return result;
    }

    private ChapterInfo[] readCatalog() {
        List<ChapterInfo> list = new ArrayList<ChapterInfo>();
        if (chaptersUrl != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(chaptersUrl), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.split("\t", 2);
                    if (parts[0].length() > 0) {
                        list.add(new ChapterInfo(bookId, 1, parts[0], parts.length > 1 ? parts[1] : parts[0], false, 0, list.size()));
                    }
                }
            } catch (IOException e) {
                // no catalog yet: no chapters
            }
        }
        return list.toArray(new ChapterInfo[list.size()]);
    }
}
