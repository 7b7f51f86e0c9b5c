package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.R;

/** The answer of a reward: on success the screen closes, otherwise the failure shows. */
class RewardResultHandler extends SendResultHandler {
    private final ReWardActivity activity;

    RewardResultHandler(ReWardActivity activity) {
        super(activity, R.string.reward_success);
        this.activity = activity;
    }

    @Override
    void onAnswer() {
        activity.lastClickTime = 0;
    }

    @Override
    void onSent() {
        activity.finish();
    }
}
