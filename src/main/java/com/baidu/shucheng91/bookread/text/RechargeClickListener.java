package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.view.View;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

/** Recharge goes to the app's recharge path (no payment service: nothing is paid). */
class RechargeClickListener implements View.OnClickListener {
    private final Activity activity;

    RechargeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BatchPurchaseManager.recharge(activity, null, null);
    }
}
