package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.DataPullover;

/** Sends a reward by GET and hands the answer (null on failure) to the screen's rewardHandler. */
class RewardSendThread extends Thread {
    private final ReWardActivity activity;
    private final String url;

    RewardSendThread(ReWardActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        NdResultData result = null;
        byte[] data = DataPullover.read(url, null);
        if (data != null) {
            try {
                result = new NdResultData(data);
            } catch (Exception e) {
                result = null;
            }
        }
        activity.rewardHandler.obtainMessage(0, result).sendToTarget();
    }
}
