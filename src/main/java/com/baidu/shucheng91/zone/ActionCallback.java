package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.channel.ChannelDataLoader;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

/** The channel page's data came: it is kept for the channel screens and the tab bar is built. */
final class ActionCallback implements com.baidu.shucheng91.zone.ndaction.ActionCallback {
    private final PyhActivity activity;

    ActionCallback(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        if (activity.isFinishing()) {
            return false;
        }
        if (action == null || action.getContent() == null) {
            activity.onError(0, 0, null);
            return false;
        }
        ChannelDataLoader.save(activity, action.getContent());
        activity.buildTabBar();
        return true;
    }
}
