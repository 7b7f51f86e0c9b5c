package com.baidu.shucheng91.zone.style.view.form;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Shows the reward-comment guide over the button once it has been laid out. */
class MockTabRprcoGuideHandler extends Handler {
    private final MockTabRprcoFormView formView;
    private final View anchor;

    MockTabRprcoGuideHandler(MockTabRprcoFormView formView, View anchor) {
        super(Looper.getMainLooper());
        this.formView = formView;
        this.anchor = anchor;
    }

    @Override
    public void handleMessage(Message msg) {
        MockTabRprcoFormView.showRewardCommentGuide(formView, anchor);
    }
}
