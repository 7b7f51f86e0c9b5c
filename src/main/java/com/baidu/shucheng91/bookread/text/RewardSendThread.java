package com.baidu.shucheng91.bookread.text;

/** Sends a reward by GET and hands the answer (null on failure) to the screen's rewardHandler. */
class RewardSendThread extends CommentSendThread {

    RewardSendThread(ReWardActivity activity, String url) {
        super(activity.rewardHandler, url);
    }
}
