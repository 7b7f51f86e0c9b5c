package com.baidu.shucheng91.zone.style.view.form;

import android.widget.TextView;

import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** A reward given: the button's count goes up and the page below is loaded again. */
class RewardResultListener extends ShareResultListener {

    RewardResultListener(MockTabBaseFormView formView, TextView countView) {
        super(formView, countView);
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        super.onActionSuccess(data);
        MockTabBaseFormView.refreshPreviousActivity();
    }
}
