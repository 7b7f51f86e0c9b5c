/*
 * Ends the waiting state of a StyleActivity when its style layout receives page data.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

/** A page that has loaded ends the wait shown while it loaded. */
class StyleLayoutCallback implements StyleLayoutListener {
    private final StyleActivity activity;

    StyleLayoutCallback(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleData(StyleData styleData) {
        // Hides only while a wait is shown, and clears the waiting field along with the view.
        if (activity.isWaiting()) {
            activity.hideWaiting();
            activity.waiting = false;
        }
    }

    @Override
    public void onMoreFunChanged(boolean hasMore) {
    }
}
