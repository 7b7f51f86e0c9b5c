package com.baidu.shucheng91.bookread.text;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final TextViewerActivity activity;

    AutoScrollTask(TextViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs at each auto-scroll step, which may come after the panel is gone, so it can be null.
     */
    public void run() {
        if (activity.textPanelView != null) {
            activity.textPanelView.autoScroll();
        }
    }
}
