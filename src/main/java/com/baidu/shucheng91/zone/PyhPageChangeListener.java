/*
 * Listens to the store pager and, on each selected page, marks the tab at the same index in the
 * activity's tabGroup. It skips this while tabGroup is null and ignores scroll events.
 */
package com.baidu.shucheng91.zone;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/** Turning the pager selects the matching channel tab. */
final class PyhPageChangeListener implements OnPageChangeListener {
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
