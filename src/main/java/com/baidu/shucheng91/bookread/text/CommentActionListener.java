package com.baidu.shucheng91.bookread.text;

import android.os.Handler;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The answer of a comment POSTed to an action URL goes to the screen's uiHandler (null on failure). */
class CommentActionListener implements PullListener<NdResultData> {
    private final Handler handler;

    CommentActionListener(CommentActivity activity) {
        this(activity.uiHandler);
    }

    CommentActionListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onPulled(int id, NdResultData data, PullRequest request) {
        handler.obtainMessage(0, data).sendToTarget();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        handler.obtainMessage(0, null).sendToTarget();
    }
}
