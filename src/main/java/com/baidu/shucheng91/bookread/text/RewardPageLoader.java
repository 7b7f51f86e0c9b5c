/*
 * A background thread reads the reward info URL and parses the bytes into NdRewardInfoData. It
 * then posts that result as message 0 to the screen's dataHandler, or posts null when nothing was
 * read or parsing threw.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdRewardInfoData;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;

/** Reads the rewarding user's info and hands it (null on failure) to the screen's dataHandler. */
class RewardPageLoader extends Thread {
    private final ReWardActivity activity;

    RewardPageLoader(ReWardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NdRewardInfoData info = null;
        byte[] data = DataPullover.read(UrlBuilder.build(UrlConstants.URL_REWARD_INFO), null);
        if (data != null) {
            try {
                info = new NdRewardInfoData(data);
            } catch (Exception e) {
                info = null;
            }
        }
        // Posts even a null result, so the screen always gets an answer that ends its wait.
        activity.dataHandler.obtainMessage(0, info).sendToTarget();
    }
}
