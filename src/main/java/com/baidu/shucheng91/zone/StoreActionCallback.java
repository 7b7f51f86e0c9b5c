package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

/** After a store action has run, the current page is loaded again. */
class StoreActionCallback implements ActionCallback {

    private final BookStoreActivity activity;

    StoreActionCallback(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        if (action != null) {
            activity.refresh();
        }
        return action != null;
    }
}
