package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** A comment sent: the page below is loaded again to show it. */
class CommentResultListener implements ActionResultListener {
    CommentResultListener(MockTabBaseFormView formView) {
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        MockTabBaseFormView.refreshPreviousActivity();
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}
