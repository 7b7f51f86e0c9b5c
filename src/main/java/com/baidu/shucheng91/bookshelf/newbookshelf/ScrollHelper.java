/*
 * Attaches to a shelf list once init is called. setScrollable switches the list's scroll bar and
 * overscroll effect. Scroll events pin the list to its top while scrolling is off and show or hide
 * the header.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;


/** Whether the shelf list scrolls: when every row fits it does not, and its scroll bar is hidden. */
class ScrollHelper implements AbsListView.OnScrollListener {
    private final ListView list;
    private final LinearLayout header;
    private boolean scrollable = true;

    ScrollHelper(ListView list, LinearLayout header) {
        this.list = list;
        this.header = header;
    }

    void init() {
        list.setOnScrollListener(this);
    }

    void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        list.setVerticalScrollBarEnabled(scrollable);
        list.setOverScrollMode(scrollable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll or fling that starts while scrolling is off is undone by jumping back to
        // row 0.
        if (!scrollable && scrollState != SCROLL_STATE_IDLE) {
            list.setSelection(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is fully shown while row 0 is the first visible row and fully transparent
        // otherwise.
        header.setAlpha(firstVisibleItem == 0 ? 1f : 0f);
    }
}
