package com.baidu.shucheng91.zone.purchase;

/** Like ChapterPageTask, from the given chapter to the end of the page. */
public class ChapterRangeTask extends ChapterPageTask {

    public ChapterRangeTask(String bookId, String bookKey) {
        super(bookId, bookKey);
    }

    @Override
    public void setRange(int index, int page, int totalPages, int chapterTotal) {
        super.setRange(index, page, totalPages, chapterTotal);
        firstIndex = index;
    }
}
