package com.baidu.shucheng91.zone;

import android.view.View;

/** Scrolls the tab row so the chosen tab is in sight, after layout. */
final class TabScrollRunnable implements Runnable {
    private final PyhActivity activity;
    private final View tab;

    TabScrollRunnable(PyhActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (activity.tabScroll != null) {
            int x = tab.getLeft() - (activity.tabScroll.getWidth() - tab.getWidth()) / 2;
            activity.tabScroll.smoothScrollTo(Math.max(x, 0), 0);
        }
    }
}
