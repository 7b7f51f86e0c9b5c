package com.baidu.shucheng.ui.main;

import android.support.v4.view.ViewPagerCompat;
import android.support.v4.view.OnInterceptTouchEventListener;
import android.view.MotionEvent;

class PageTouchInterceptor implements OnInterceptTouchEventListener {
    final MainActivity activity;

    PageTouchInterceptor(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(ViewPagerCompat view, MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Acts only on ACTION_DOWN while the shelf page is shown. For example, a width of
                // 1080 and getPageWidth(0) of 0.8 give a limit of x ≥ 864 px.
                if (activity.viewPager != null && activity.isOnShelfPage() && activity.pagerAdapter != null) {
                    if (event.getRawX() >= activity.viewPager.getWidth() * activity.pagerAdapter.getPageWidth(0)) { // touch outside the shelf page
                        handled = true;
                        // The switch is posted so that it runs after this touch dispatch is done.
                        view.post(new SwitchPageRunnable(this));
                    }
                }
                break;
            default:
                break;
        }

        // Events not consumed here go on to the pager's own handling.
        if (!handled) {
            handled = view.superOnInterceptTouchEvent(event);
        }
        return handled;
    }
}
