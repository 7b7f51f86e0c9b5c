package com.baidu.shucheng91.zone.novelzone;

/** How the chapter list is paged: chapters on the first page loaded, and the page size. */
class ChapterPageState {
    private final int chapterTotal;
    private final String pageSize;

    ChapterPageState(int chapterTotal, String pageSize) {
        this.chapterTotal = chapterTotal;
        this.pageSize = pageSize;
    }

    int getChapterTotal() {
        return chapterTotal;
    }

    String getPageSize() {
        return pageSize;
    }
}
