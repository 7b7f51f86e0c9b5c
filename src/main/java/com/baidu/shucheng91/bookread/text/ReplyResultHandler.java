package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

/** Ends a reply: on success the screen closes, otherwise the server's message (or a failure note) shows. */
class ReplyResultHandler extends SendResultHandler {
    private final ReplyCommentActivity activity;

    ReplyResultHandler(ReplyCommentActivity activity) {
        super(activity, R.string.comment_send_success);
        this.activity = activity;
    }

    @Override
    void onSent() {
        DensityUtil.hideSoftInput(activity.rootView);
        activity.sendHandler.sendEmptyMessageDelayed(2, 200);
    }
}
