/*
 * Watches the shelf guide's pager and changes the activity's shared flags, which GuideHandler
 * reads before it advances on its own.
 */
package com.baidu.shucheng91.common.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.baidu.shucheng.R;

/** A drag by the user stops the automatic advance; reaching the last page marks the guide seen and shows its button. */
final class GuidePageChangeListener implements OnPageChangeListener {
    private final ShelfGuideActivity activity;

    GuidePageChangeListener(ShelfGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The hasShownAll check makes the marking and the button animation happen only once, even
        // if the last page is selected again.
        if (position == activity.viewNum - 1 && !activity.hasShownAll) {
            ShelfGuideActivity.markAllShown(activity);
            View button = activity.lastGuideView.findViewById(R.id.upgrade_five_one);
            button.startAnimation(ShelfGuideActivity.createScaleAnimation(activity, 0, 3));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // setCurrentItem scrolls without passing through DRAGGING, so only a user's drag stops the
        // automatic advance.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            ShelfGuideActivity.stopAutoAdvance(activity);
        }
    }
}
