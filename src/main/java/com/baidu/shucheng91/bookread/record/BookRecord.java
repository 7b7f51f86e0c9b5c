package com.baidu.shucheng91.bookread.record;

/** What is kept of a store book read on the device: its number of chapters. */
public class BookRecord {
    public int chapterCount;
}
