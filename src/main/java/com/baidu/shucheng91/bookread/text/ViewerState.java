/*
 * Holds the display state of one viewer item: a position, chapter info, a path, a title, a flag, a
 * selection mark and an integer status. Every field has a plain getter and setter with no
 * validation.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.zone.novelzone.ChapterInfo;

public class ViewerState {
    private int position = 0;
    private ChapterInfo chapterInfo = null;
    private String path = null;
    private boolean flagged = false;
    private String title = null;
    /**
     * Status 1 counts as active and -1 as inactive. The default 0, or any other value passed to
     * setStatus, makes both isStatusActive and isStatusInactive return false.
     */
    private int status = 0;
    private boolean selected = false;

    public ViewerState() {
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isStatusActive() {
        return this.status == 1;
    }

    public boolean isStatusInactive() {
        return this.status == -1;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected2) {
        this.selected = selected2;
    }

    public void setStatusActive() {
        this.status = 1;
    }

    public void setStatusInactive() {
        this.status = -1;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean flagged2) {
        this.flagged = flagged2;
    }

    public ChapterInfo getChapterInfo() {
        return this.chapterInfo;
    }

    public void setChapterInfo(ChapterInfo chapterInfo2) {
        this.chapterInfo = chapterInfo2;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path2) {
        this.path = path2;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position2) {
        this.position = position2;
    }

    public void setStatus(int status2) {
        this.status = status2;
    }
}
