package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The answer of a reward POSTed to an action URL goes to the screen's rewardHandler. */
class RewardActionListener implements PullListener<NdResultData> {
    private final ReWardActivity activity;

    RewardActionListener(ReWardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdResultData data, PullRequest request) {
        activity.rewardHandler.obtainMessage(0, data).sendToTarget();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.rewardHandler.obtainMessage(0, null).sendToTarget();
    }
}
