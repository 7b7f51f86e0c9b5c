package com.baidu.shucheng.ui.shelf.cover;

import java.io.File;

/** A book (or folder) on the shelf with what its row shows. */
public class BookItem {
    private final File file;
    private String title;
    private String description;
    private String subtitle;
    private String timeText;
    private int kind;
    private boolean checked;

    public BookItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** The title, else the file name. */
    public String getName() {
        return title != null ? title : file.getName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Key of the book's info: its title. */
    public String getKey() {
        return getName();
    }

    /** The file's extension with its dot (".txt"), or null. */
    public String getSuffix() {
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? null : file.getName().substring(dot);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /** Kind 1: a book not opened yet. */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /** 0 read, 1 not read yet. */
    public int getReadState() {
        return kind;
    }

    /** Online books are the .ndl entries. */
    public boolean isOnlineBook() {
        return file.getName().toLowerCase().endsWith(".ndl");
    }

    public int getUpdateCount() {
        return 0;
    }

    public String getUpdateTime() {
        return timeText;
    }

    public String getChapterName() {
        return description;
    }

    public String getLatestChapterName() {
        return subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
