/*
 * Handles the answer to a pull of NdZoneConfigData for ShuCheng: a success redraws the content
 * tabs, and an error turns the splash off only when asked to.
 */
package com.baidu.shucheng91.home;

import com.baidu.netprotocol.NdZoneConfigData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The store's tab configuration came: the tabs are redrawn; without it the splash is not held. */
final class TouchListener implements PullListener<NdZoneConfigData> {
    private final ShuCheng cheng;
    private final boolean showSplash;

    TouchListener(ShuCheng cheng, boolean showSplash) {
        this.cheng = cheng;
        this.showSplash = showSplash;
    }

    @Override
    public void onPulled(int id, NdZoneConfigData data, PullRequest request) {
        // The controller may not exist yet, and then the redraw is skipped.
        if (cheng.mContentController != null) {
            cheng.mContentController.refresh();
        }
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        // showSplash is fixed at construction; when it is false, an error changes nothing.
        if (showSplash) {
            ShuCheng.disableSplash(cheng);
        }
    }
}
