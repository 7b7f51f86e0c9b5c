/*
 * Listens to scrolling on the root pager of MainActivity. When scrolling settles (state 0, the
 * idle state) on page 0, it refreshes the SignInFragment found there. Scroll offsets and page
 * selection are ignored.
 */
package com.baidu.shucheng.ui.main;

import android.support.v4.view.ViewPager;

import com.baidu.shucheng.ui.account.SignInFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
                // Because this runs only when idle, the refresh happens once per settled swipe
                // rather than on every scroll frame.
                switch (activity.viewPager.getCurrentItem()) {
                    case 0: {
                        SignInFragment fragment = activity.getAccountFragment();
                        if (fragment != null) {
                            fragment.refresh();
                        }
                    }
                    break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
