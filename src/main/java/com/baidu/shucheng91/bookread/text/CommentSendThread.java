/*
 * Background thread that fetches a comment-sending URL and posts the parsed result to a handler as
 * message 0.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.DataPullover;

/** Sends a comment by GET and hands the answer (null on failure) to the screen's uiHandler. */
class CommentSendThread extends Thread {
    private final Handler handler;
    private final String url;

    CommentSendThread(CommentActivity activity, String url) {
        this(activity.uiHandler, url);
    }

    CommentSendThread(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        NdResultData result = null;
        byte[] data = DataPullover.read(url, null);
        // Missing bytes and bytes that fail to parse both end as a null result, so the handler
        // gets exactly one message either way.
        if (data != null) {
            try {
                result = new NdResultData(data);
            } catch (Exception e) {
                result = null;
            }
        }
        handler.obtainMessage(0, result).sendToTarget();
    }
}
