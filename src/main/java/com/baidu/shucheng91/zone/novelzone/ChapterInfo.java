package com.baidu.shucheng91.zone.novelzone;

/** One chapter of an online book as the chapter list gives it. */
public class ChapterInfo {
    private final String bookId;
    private final int bookType;
    private final String chapterId;
    private final String chapterName;
    private final boolean charge;
    private final int price;
    private final int index;

    public ChapterInfo(String bookId, int bookType, String chapterId, String chapterName, boolean charge, int price, int index) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.charge = charge;
        this.price = price;
        this.index = index;
    }

    public String getBookId() {
        return bookId;
    }

    public int getBookType() {
        return bookType;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** Whether the chapter must be bought before it is read. */
    public boolean isCharge() {
        return charge;
    }

    public int getPrice() {
        return price;
    }

    /** Position in the whole book, from 0. */
    public int getIndex() {
        return index;
    }

    /** The name of the chapter's text file. */
    public String getFileName() {
        return chapterId + ".txt";
    }
}
