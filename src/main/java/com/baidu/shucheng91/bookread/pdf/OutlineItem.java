package com.baidu.shucheng91.bookread.pdf;

/**
 * One entry of a PDF's outline: its title, nesting level and zero-based page.
 */
public class OutlineItem {

    public String title;

    public int level;

    public int page;

    public OutlineItem(String title, int level, int page) {
        this.title = title;
        this.level = level;
        this.page = page;
    }
}
