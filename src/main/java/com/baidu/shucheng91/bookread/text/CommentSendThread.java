package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.DataPullover;

/** Sends a comment by GET and hands the answer (null on failure) to the screen's uiHandler. */
class CommentSendThread extends Thread {
    private final CommentActivity activity;
    private final String url;

    CommentSendThread(CommentActivity activity, String url) {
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
        activity.uiHandler.obtainMessage(0, result).sendToTarget();
    }
}
