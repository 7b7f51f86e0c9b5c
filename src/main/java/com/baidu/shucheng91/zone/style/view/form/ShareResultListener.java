package com.baidu.shucheng91.zone.style.view.form;

import android.widget.TextView;

import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** A share done: its count on the button goes up by one. */
class ShareResultListener implements ActionResultListener {
    private final TextView countView;

    ShareResultListener(MockTabBaseFormView formView, TextView countView) {
        this.countView = countView;
    }

    /** A count shown as a number goes up by one; other text stays. */
    static void addOne(TextView countView) {
        if (countView != null && countView.getText().toString().matches("\\d+")) {
            countView.setText(String.valueOf(Integer.parseInt(countView.getText().toString()) + 1));
        }
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        addOne(countView);
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}
