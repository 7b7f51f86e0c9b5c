package com.baidu.shucheng91.bookread.text.reader;

import com.baidu.shucheng91.download.DownloadData;

/** What the page view tells the reader activity. */
public interface ReaderCallback {
    void hideProgress();

    void download(boolean show, DownloadData data);

    void onDownloadProgress(int progress);

    /** A jump to a share (0-1) of the book. */
    void onProgressJump(float value);

    void onPageTurn(boolean right);

    void onReachEnd();

    void onReachStart();

    void onShowDialog();

    void onTouchMove();
}
