/*
 * Gives the text panel its book facts and reading position by reading the activity's state, and
 * turns menu actions into page turns, percent jumps and redraws. prevChapter, nextChapter,
 * pendingReset and started are public flags that other classes set, and reset clears all of them.
 * Progress is reported as a 0-100 percent with two decimals.
 */
package com.baidu.shucheng91.bookread.text;

import android.text.TextUtils;

import com.baidu.shucheng91.bookread.text.textpanel.TextPanel;
import com.baidu.shucheng91.setting.AppSettings;

import java.util.Locale;

/**
 * 为阅读面板提供书籍信息和阅读进度.
 */
class ReadSettingsProvider implements TextPanel {

    final TextViewerActivity activity;

    public ChapterEntry prevChapter;

    public ChapterEntry nextChapter;

    public boolean pendingReset;

    public boolean started;

    /**
     * Starts at -1; onProgressChange reads it.
     */
    private float lastProgress;

    ReadSettingsProvider(TextViewerActivity activity) {
        this.activity = activity;
        pendingReset = false;
        started = false;
        lastProgress = -1f;
    }


    @Override
    public void reset() {
        // Clears the panel's own state first, then the neighbouring chapters, the flags and the
        // global selection mode.
        if (activity.textPanelView != null) {
            activity.textPanelView.resetState();
        }
        prevChapter = null;
        nextChapter = null;
        pendingReset = false;
        started = false;
        AppSettings.getInstance().setSelectionMode(false);
    }

    @Override
    public float getReadProgress() {
        float progress = 0;
        // Stays 0 when the panel or the reader is missing or the calculation throws. The offset is
        // cast to float first, so the division is not integer division. Example: offset 1 of 3
        // gives 33.333..., which rounds through 3333 to 33.33.
        if (activity.textPanelView != null && activity.textReader != null) {
            try {
                progress = (float) activity.textPanelView.getActualOffset()
                        / activity.textReader.getTotalLength() * 100f;
                progress = Math.round(progress * 100f) / 100f;
            } catch (Exception e) {
            }
        }
        return progress;
    }

    @Override
    public void refresh() {
        activity.refreshPanel();
    }

    @Override
    public String getBookName() {
        // bookInfo's name is used when present; the plain bookName field is the fallback.
        return activity.bookInfo != null ? activity.bookInfo.getName() : activity.bookName;
    }

    @Override
    public int getBookType() {
        String mBookUrl = activity.getIntent().getStringExtra("key_primeval_url");
        int bookType = -1;
        // The launch URL is lower-cased and tested in order, and the first match wins: online read
        // or listen gives 0, comic 1, read or listen book 2, magazine 3. A missing, empty or
        // unmatched URL gives -1.
        if (!TextUtils.isEmpty(mBookUrl)) {
            mBookUrl = mBookUrl.toLowerCase(Locale.getDefault());
            if ((mBookUrl.contains("ndaction:readonline") ||
                    mBookUrl.contains("ndaction:listenonline"))) {
                bookType = 0;
            } else if (mBookUrl.contains("ndaction:readcomic")) {
                bookType = 1;
            } else if (mBookUrl.contains("ndaction:readbook")
                    ||
                    mBookUrl.contains("ndaction:listenbook")) {
                bookType = 2;
            } else if (mBookUrl.contains("ndaction:readmag")) {
                bookType = 3;
            }
        }
        return bookType;
    }

    @Override
    public String getBookSource() {
        return activity.bookSource;
    }

    @Override
    public int getBookProgress() {
        return activity.bookInfo != null ? activity.bookInfo.getProgress() : 0;
    }

    @Override
    public boolean isBookLocked() {
        return activity.isBookLocked();
    }

    public boolean onProgressChange(float progress) {
        // The jump is skipped only when lastProgress is positive and the new value is within 0.001
        // of it; with lastProgress at its initial -1, every call jumps. The input is a 0-1
        // fraction, since PopupMenuCallback divides by 10000.
        if (!(lastProgress > 0)
                || !(Math.abs(progress - lastProgress) < 0.001)) {
            activity.jumpToPercent(progress);
        }
        return true;
    }

    public boolean onNextPage() {
        // Both page turns always report true, whether or not a page actually changed.
        activity.turnToNextPage(false, false, 0, false, true);
        return true;
    }

    public boolean onPrevPage() {
        activity.turnToPreviousPage(false, false, false, true);
        return true;
    }

    /** A menu entry has acted: the page is drawn again with what it changed. */
    public void onMenuAction() {
        activity.refreshPanel();
    }

    /** Read percent, 0-100. */
    public float getReadPercent() {
        return getReadProgress();
    }

    /** The display menu's back button: back to the page as it was. */
    public void onBackClick() {
        activity.refreshPanel();
    }

}
