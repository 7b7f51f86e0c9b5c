package com.baidu.shucheng91.bookread.ndz;

/** The chapter list of the open .ndz book, kept while it is read; reset() drops it so the next book reads its own. */
public final class NDZContents {
    private static volatile Object contents;

    private NDZContents() {
    }

    public static void reset() {
        contents = null;
    }
}
