/*
 * Lets the reader engine reach the activity. Progress display, downloads, viewer state, page
 * turns, reaching either end of the book and touch moves are each forwarded to the activity or its
 * views. Progress jumps go through ReadSettingsProvider, so they pass the same small-change check
 * as menu drags.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.bookread.text.reader.ReaderCallback;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/**
 * 阅读器使用的回调
 */
class ViewerCallbacks implements ReaderCallback {
    final TextViewerActivity activity;

    ViewerCallbacks(TextViewerActivity activity) {
        this.activity = activity;
    }

    public boolean isProgressShowing() {
        return activity.isProgressShowing();
    }

    public void showProgress(boolean show, int index) {
        activity.showProgress(show, index);
    }

    @Override
    public void hideProgress() {
        activity.hideProgress();
    }

    @Override
    public void download(boolean show, DownloadData mDownloadEntity) {
        NdActionDispatcher.startDownload(activity, show, mDownloadEntity);
    }

    public void updateViewerState(boolean b) {
        activity.updateViewerState(b);
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (activity.downloadProgressView != null) {
            // Ignored while no download progress view exists.
            activity.downloadProgressView.setProgress(progress);
        }

    }

    @Override
    public void onProgressJump(float value) {
        activity.readSettingsProvider.onProgressChange(value);
    }

    @Override
    public void onPageTurn(boolean right) {
        // Only forward turns are handled; a call with right set to false does nothing. The third
        // argument is 2 when reverse paging is on and 1 otherwise.
        if (right) {
            activity.turnToNextPage(false, false, activity.isReversePaging() ? 2 : 1, true, false);
        }
    }

    @Override
    public void onReachEnd() {
        activity.handleReachEnd();
    }

    @Override
    public void onReachStart() {
        activity.handleReachStart();
    }

    @Override
    public void onShowDialog() {
        activity.showDialog(457);
    }

    //手指移动取消自动滚屏
    @Override
    public void onTouchMove() {
        // A pinned auto-scroll survives finger moves; otherwise the mode drops to 0 and scrolling
        // stops.
        if (!activity.autoScrollPinned) {
            activity.autoScrollMode = 0;
            activity.autoScrolling=false;
        }
    }

}
