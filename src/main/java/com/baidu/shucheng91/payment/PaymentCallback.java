package com.baidu.shucheng91.payment;

import android.app.Activity;

import com.baidu.shucheng91.common.ResultMessage;

/**
 * Buys one paid item and tells the outcome: an item already on the device counts as done; else the
 * purchase is asked for, and fails while no payment service is connected.
 */
public abstract class PaymentCallback {
    protected final Activity activity;
    protected final PaymentEntity entity;

    public PaymentCallback(Activity activity, PaymentEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    public void start() {
        ResultMessage result;
        if (checkDownloaded(entity)) {
            result = new ResultMessage(0);
        } else {
            result = PaymentHelper.requestPurchase(entity.getId(), null, null, true);
            if (result.getCode() == 0) {
                onSuccess(entity);
            } else {
                PaymentHelper.showErrorMessage(result);
                onFailure(result, entity);
            }
        }
        onFinish(result, entity);
    }

    public abstract boolean checkDownloaded(PaymentEntity entity);

    public abstract void onSuccess(PaymentEntity entity);

    public abstract void onFailure(ResultMessage result, PaymentEntity entity);

    public abstract void onFinish(ResultMessage result, PaymentEntity entity);
}
