package com.baidu.shucheng91.bookread.ndb;

/** An image in a comic archive: its name and its position in the archive. */
public class ImageEntry {
    public int index;
    public String name;

    ImageEntry(ComicActivity activity) {
    }
}
