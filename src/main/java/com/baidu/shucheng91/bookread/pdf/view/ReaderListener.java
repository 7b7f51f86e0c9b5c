package com.baidu.shucheng91.bookread.pdf.view;

/**
 * Follows the reader's page: the page number, the buttons and the seek bar, and shows/hides the
 * controls on a middle tap.
 */
class ReaderListener implements OnReaderListener {

    final PdfViewActivity activity;

    ReaderListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onPageChanged(int index) {
        activity.updatePageText(index);
        activity.buttonState.update(index, activity.getPageCount());
        activity.updateButtons();
        if (activity.pageSeekBar != null) {
            activity.pageSeekBar.setProgress(index);
        }
    }

    public void onCenterTap() {
        if (activity.controlsShown) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }
}
