package com.baidu.shucheng91.bookread.text;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final TextViewerActivity activity;

    AutoScrollTask(TextViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the Timer thread, not the UI thread, so the panel can be null.
     */
    public void run() {
        if (activity.textPanelView != null) {
            activity.textPanelView.autoScroll();
        }
    }
}
