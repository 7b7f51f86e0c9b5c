package com.baidu.shucheng91.zone.style.view.form;

import android.widget.TextView;

import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** A chapter bought or downloaded: the page below is loaded again to show it. */
class ChapterResultListener implements ActionResultListener {
    private final MockTabBaseFormView formView;
    private final TextView countView;

    ChapterResultListener(MockTabBaseFormView formView, TextView countView) {
        this.formView = formView;
        this.countView = countView;
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        MockTabBaseFormView.refreshPreviousActivity();
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}
