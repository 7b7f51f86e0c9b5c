package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

/** Ends the send: on success the screen closes, otherwise the server's message (or a failure note) shows. */
class CommentResultHandler extends SendResultHandler {
    private final CommentActivity activity;

    CommentResultHandler(CommentActivity activity) {
        super(activity, R.string.comment_send_success);
        this.activity = activity;
    }

    @Override
    void onSent() {
        DensityUtil.hideSoftInput(activity.mainView);
        activity.sendHandler.sendEmptyMessageDelayed(2, 200);
    }
}
