package com.baidu.shucheng91.zone;

import com.baidu.netprotocol.NdZoneConfigData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** Takes the store's configuration and builds the tabs from it; without one the store shows no tabs. */
class StyleCallback implements PullListener<NdZoneConfigData> {

    private final BookStoreActivity activity;

    StyleCallback(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdZoneConfigData data, PullRequest request) {
        activity.storeConfig = data;
        BookStoreActivity.bindTabs(activity);
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        BookStoreActivity.bindTabs(activity);
    }
}
