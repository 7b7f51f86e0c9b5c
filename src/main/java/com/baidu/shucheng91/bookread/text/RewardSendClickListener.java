package com.baidu.shucheng91.bookread.text;

import android.view.View;

/** Sends the reward; a second tap within a second of the last is ignored. */
class RewardSendClickListener implements View.OnClickListener {
    private final ReWardActivity activity;

    RewardSendClickListener(ReWardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = now;
        activity.sendReward();
    }
}
