package com.baidu.shucheng91.zone.ndaction;

import android.text.TextUtils;

import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.bookread.ndb.helper.NdbTask;

/** Opens a community page (extra "code_visit_url") in the app's web page: the book's here. */
class BookSnsCallback extends NdbTask {

    private final NdAction action;

    BookSnsCallback(NdAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        String url = extras.getString("code_visit_url");
        if (action.getActivity() != null && !TextUtils.isEmpty(url)) {
            CommWebViewActivity.startWithUrl(action.getActivity(), url);
        }
    }
}
