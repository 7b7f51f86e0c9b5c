/*
 * Seek bar listener that stores the dragged page in the activity's targetPageIndex and jumps the
 * reader there only when the drag ends.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.widget.SeekBar;

/**
 * Dragging the page bar picks a page; letting go shows it.
 */
class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final PdfViewActivity activity;

    SeekListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.targetPageIndex = progress;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Seeding from the current progress means a touch without movement shows the same page
        // again.
        activity.targetPageIndex = seekBar.getProgress();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.readerView != null) {
            activity.readerView.setDisplayedViewIndex(activity.targetPageIndex);
        }
    }
}
