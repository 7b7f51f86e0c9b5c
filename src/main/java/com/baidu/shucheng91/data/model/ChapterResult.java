package com.baidu.shucheng91.data.model;

/** A chapter loaded for reading: its place in the book, name and local file. */
public class ChapterResult {
    private final int index;
    private final String name;
    private final String path;

    public ChapterResult(int index, String name, String path) {
        this.index = index;
        this.name = name;
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
