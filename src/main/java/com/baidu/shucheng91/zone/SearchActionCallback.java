/*
 * Handles a data action on the search screen by showing the result area and loading the action's
 * URL into it.
 */
package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

/** A data action's page is shown in the result area. */
class SearchActionCallback implements ActionCallback {
    private final SearchActivity activity;

    SearchActionCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        // False means the action was not handled: there is no action, or the result layout does
        // not exist yet.
        if (action == null || activity.contentLayout == null) {
            return false;
        }
        activity.showContent();
        activity.contentLayout.loadUrl(action.getUrl());
        // True tells the caller the action was consumed.
        return true;
    }
}
