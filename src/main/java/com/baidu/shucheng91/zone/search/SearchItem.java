package com.baidu.shucheng91.zone.search;

/** A row under the search box: type 1 a past search, 2 a suggestion, 3 the "clear history" row. */
public class SearchItem {
    public final int type;
    public final String text;

    public SearchItem(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
