/*
 * Keeps the activity's remembered tab key and its pager in step with the channel tab that was
 * chosen.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.TabGroup;

/** A channel tab chosen: the pager turns to its page and the tab is remembered. */
final class PyhTabChangeListener extends OnTabChangeListener {
    private final PyhActivity activity;

    PyhTabChangeListener(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(TabGroup tabGroup, int index) {
        com.baidu.shucheng91.zone.channel.ChannelItem item = PyhActivity.getTab(activity, index);
        // When getTab gives null, the remembered key stays as it was.
        if (item != null) {
            activity.currentTabKey = item.getId();
        }
        // The pager is only turned when it shows another item, so it is never set to the item it
        // already has.
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() != index) {
            activity.viewPager.setCurrentItem(index);
        }
        PyhActivity.scrollToTab(activity, index);
    }
}
