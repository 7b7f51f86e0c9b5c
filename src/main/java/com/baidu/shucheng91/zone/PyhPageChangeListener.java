package com.baidu.shucheng91.zone;

import baidu.android.support.v4.view.at;

/** Turning the pager selects the matching channel tab. */
final class PyhPageChangeListener implements at {
    private final PyhActivity activity;

    PyhPageChangeListener(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.tabGroup != null) {
            activity.tabGroup.setSelectedTabIndex(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
