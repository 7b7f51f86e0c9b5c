package com.baidu.shucheng91.bookread.text;

/** The reader's auto-scroll held while a purchase dialog waits; resume() starts it again. */
public class AutoScrollPause {
    private final TextViewerActivity activity;
    private boolean waiting = true;

    AutoScrollPause(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void resume() {
        if (!waiting) {
            activity.startAutoScroll();
        }
    }
}
