package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;

import com.baidu.netprotocol.RecommendBean;

/** Gets the recommended books (msg.obj, a RecommendBean) into the book menu. */
class RecommendHandler extends Handler {
    final BookMenuDialog dialog;

    RecommendHandler(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.recommendItems = ((RecommendBean) msg.obj).getData();
        if (dialog.rootView != null) {
            dialog.showRecommend();
        }
    }
}
