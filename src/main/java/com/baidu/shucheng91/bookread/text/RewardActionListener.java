package com.baidu.shucheng91.bookread.text;

/** The answer of a reward POSTed to an action URL goes to the screen's rewardHandler. */
class RewardActionListener extends CommentActionListener {

    RewardActionListener(ReWardActivity activity) {
        super(activity.rewardHandler);
    }
}
