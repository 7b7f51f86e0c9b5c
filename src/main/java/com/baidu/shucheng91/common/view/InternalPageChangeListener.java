/*
 * Listens to PagerView's pager and forwards each event to the view's pageChangeListener. The
 * listener is read anew on every call, so one set or cleared later takes effect. Positions go
 * through the adapter wrapper when one is set, so the wrapper's repeated positions become real
 * page indexes.
 */
package com.baidu.shucheng91.common.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/** Passes the pager's page events on to the caller's listener with real page positions. */
class InternalPageChangeListener implements OnPageChangeListener {
    final PagerView view;

    InternalPageChangeListener(PagerView view) {
        this.view = view;
    }

    private int real(int position) {
        return view.adapterWrapper != null ? view.adapterWrapper.getRealPosition(position) : position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageSelected(real(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The scroll state carries no position, so it is passed on unchanged.
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
