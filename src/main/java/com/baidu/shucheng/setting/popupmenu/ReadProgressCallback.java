/*
 * Callbacks the reader's progress menu makes to the reader: one per button, tab or switch,
 * progress and page jumps, and two counts it reads back.
 */
package com.baidu.shucheng.setting.popupmenu;

/** What the reader's progress menu asks of the reader. */
public interface ReadProgressCallback {
    void onCatalogClick();

    void onBookmarkClick();

    void onNightModeClick();

    void onCommentClick();

    void onShareClick();

    void onDownloadClick();

    void onSettingsClick();

    void onBrightnessClick();

    void onPrevClick();

    void onNextClick();

    /** Progress in ten-thousandths of the book. */
    void onProgressChanged(int progress);

    int getCatalogRecordCount();

    int getPageCount();

    void onNightModeTextClick();

    void onBackClick();

    void onTocTabClick();

    void onSettingsTabClick();

    void onNightSwitchClick();

    void onActionTitleClick();

    void onPrimaryActionClick();

    void onActionCancelClick();

    void onPreviousChapterClick();

    void onNextChapterClick();

    /** Page from 0. */
    void jumpToPage(int page);
}
