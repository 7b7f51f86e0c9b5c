/*
 * Hides the reply box's soft keyboard when the user starts dragging the message list.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.widget.AbsListView;

import com.baidu.shucheng91.util.DensityUtil;

/** Scrolling the messages puts the keyboard away. */
class ScrollListener implements AbsListView.OnScrollListener {

    private final SmsDetailActivity activity;

    ScrollListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag triggers this; the idle and fling states are ignored.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            DensityUtil.hideSoftInput(activity.editText);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
