package com.baidu.shucheng91.bookread.state;

import java.io.File;

/** The book being read now, if any. */
public class ReadStateManager {
    private static final ReadStateManager instance = new ReadStateManager();
    private File currentItem;

    public static ReadStateManager getInstance() {
        return instance;
    }

    public boolean isActive() {
        return currentItem != null;
    }

    /** The open book's file, or null. */
    public File getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(File item) {
        currentItem = item;
    }
}
