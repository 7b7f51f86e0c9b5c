package com.baidu.shucheng91.bookread.model;

import java.io.Serializable;

/** Details of an online book as the store describes it. */
public class BookInfo implements Serializable {
    private String name;
    private int progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Read progress in percent. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
