/*
 * Resets the activity's hideRunnable on its imageHandler each time visibility changes, so the
 * delay starts again from the latest change.
 */
package com.baidu.shucheng91.bookread.ndb;

import com.baidu.shucheng91.common.ScreenCallback;

/** Shown controls hide themselves after 5 s. */
class ScreenCallbackImpl implements ScreenCallback {
    private final ComicActivity activity;

    ScreenCallbackImpl(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Removing first keeps at most one pending run, and a change to hidden cancels it without
        // posting again.
        activity.imageHandler.removeCallbacks(activity.hideRunnable);
        if (visible) {
            activity.imageHandler.postDelayed(activity.hideRunnable, 5000L);
        }
    }
}
