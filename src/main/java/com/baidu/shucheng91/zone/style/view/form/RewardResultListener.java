package com.baidu.shucheng91.zone.style.view.form;

import android.widget.TextView;

import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** A reward given: the button's count goes up and the page below is loaded again. */
class RewardResultListener implements ActionResultListener {
    private final MockTabBaseFormView formView;
    private final TextView countView;

    RewardResultListener(MockTabBaseFormView formView, TextView countView) {
        this.formView = formView;
        this.countView = countView;
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        ShareResultListener.addOne(countView);
        MockTabBaseFormView.refreshPreviousActivity();
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}
