/*
 * Handles pull-to-refresh gestures for a `RefreshWebHelper`, reading and changing the helper's
 * state.
 */
package com.baidu.shucheng.ui.common;

import android.view.View;

import com.baidu.shucheng91.common.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

    final RefreshWebHelper controller;
    RefreshListener(RefreshWebHelper controller) {
        this.controller = controller;
    }
    @Override
    public void onPullOffset(int offset) {}

    @Override
    public void onPullStart() {}

    /**
     * When a reload target exists, the indicator is hidden and re-armed so that the next progress
     * event may show it again. Without a target, refresh is stopped so the pull state does not
     * hang.
     */
    @Override
    public void onRefresh() {
        if(controller.reloadView != null){
            if(controller.loadingIndicator != null) {
                controller.loadingIndicator.setVisibility(View.GONE);
                controller.showIndicator = true;
            }
            controller.reloadView.reload();
        }
        else if(controller.webView != null)
            controller.webView.stopRefresh();
    }
}
