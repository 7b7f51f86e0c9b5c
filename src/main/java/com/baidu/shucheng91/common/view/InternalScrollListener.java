/*
 * Forwards both scroll callbacks of RefreshListLayout's list unchanged to the layout's
 * externalScrollListener. The listener is looked up on every call, so one set or removed later
 * takes effect. With none set, the events are dropped.
 */
package com.baidu.shucheng91.common.view;

import android.widget.AbsListView;

/** Passes the list's scrolling on to the layout's outside listener. */
class InternalScrollListener implements AbsListView.OnScrollListener {
    final RefreshListLayout layout;

    InternalScrollListener(RefreshListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (layout.externalScrollListener != null) {
            layout.externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (layout.externalScrollListener != null) {
            layout.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
