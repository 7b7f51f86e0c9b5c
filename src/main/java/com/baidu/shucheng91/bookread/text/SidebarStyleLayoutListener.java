/*
 * Hides the sidebar's waiting view once the book page's style data arrives; nothing else reacts to
 * the layout.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

/** The book page has loaded: the sidebar's loading view goes away. */
class SidebarStyleLayoutListener implements StyleLayoutListener {
    private final SidebarActivity activity;

    SidebarStyleLayoutListener(SidebarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleData(StyleData styleData) {
        activity.hideWaiting();
    }

    /**
     * Changes in whether more content exists are ignored here.
     */
    @Override
    public void onMoreFunChanged(boolean hasMore) {
    }
}
