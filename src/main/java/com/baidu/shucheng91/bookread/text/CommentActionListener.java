package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The answer of a comment POSTed to an action URL goes to the screen's uiHandler (null on failure). */
class CommentActionListener implements PullListener<NdResultData> {
    private final CommentActivity activity;

    CommentActionListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdResultData data, PullRequest request) {
        activity.uiHandler.obtainMessage(0, data).sendToTarget();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.uiHandler.obtainMessage(0, null).sendToTarget();
    }
}
