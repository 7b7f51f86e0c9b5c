/*
 * Loads a channel tab's page again when that tab is tapped while already chosen.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;

/** The chosen channel tab clicked again: its page is loaded anew. */
final class PyhTabClickAgainListener extends OnTabClickAgainListener {
    private final PyhActivity activity;

    PyhTabClickAgainListener(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClickAgain(TabGroup tabGroup, int index) {
        // The holder list may be null, shorter than the index, or hold null at it; in each case
        // the tap does nothing.
        if (activity.pageHolders != null && index < activity.pageHolders.size()
                && activity.pageHolders.get(index) != null) {
            activity.pageHolders.get(index).refresh();
        }
    }
}
