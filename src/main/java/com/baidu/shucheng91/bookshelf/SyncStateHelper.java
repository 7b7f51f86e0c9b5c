/*
 * Owns the sync label in the shelf's account panel. The constructor adds a label only when none is
 * set and shows it only if a sync is running at that moment. release takes it out and detaches
 * from the activity.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.util.skin.SkinManager;


/** The sync label in the account panel: shown while the shelf syncs. */
class SyncStateHelper {
    private BookShelfActivity activity;

    SyncStateHelper(BookShelfActivity activity) {
        this.activity = activity;
        // A label is made only when the panel exists and none is there yet, so building a second
        // helper does not add another.
        if (activity.mSyncPanel != null && activity.mSyncLabel == null) {
            activity.mSyncLabel = new SyncLabelView(activity);
            activity.mSyncPanel.addView(activity.mSyncLabel);
        }
        if (activity.mSyncLabel != null) {
            activity.mSyncLabel.setVisibility(SyncManager.isSyncing() ? View.VISIBLE : View.GONE);
        }
    }

    void applySkin() {
        if (activity != null && activity.mSyncLabel != null) {
            SkinManager.getInstance().applySkin(activity.mSyncLabel);
        }
    }

    void release() {
        if (activity.mSyncPanel != null && activity.mSyncLabel != null) {
            activity.mSyncPanel.removeView(activity.mSyncLabel);
        }
        activity.mSyncLabel = null;
        activity = null;
    }
}
