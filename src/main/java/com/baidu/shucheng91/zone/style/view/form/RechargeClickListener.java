package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

/** A recharge button of a mock form goes to the app's recharge path (no payment service: nothing is paid). */
class RechargeClickListener implements View.OnClickListener {
    private final StyleWidgetMockFormView view;

    RechargeClickListener(StyleWidgetMockFormView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BatchPurchaseManager.recharge(view.getActivity(), null, null);
    }
}
