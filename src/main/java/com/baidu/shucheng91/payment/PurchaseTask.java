/*
 * Sends the hint screen's purchase request with the chosen option, then ends that activity with
 * RESULT_OK or RESULT_CANCELED according to the answer.
 */
package com.baidu.shucheng91.payment;

import android.app.Activity;

import com.baidu.shucheng91.common.ResultMessage;

/** Asks for the purchase the hint screen offered and closes it; no payment service answers "paid". */
class PurchaseTask {
    private final PurchaseHintActivity activity;
    private final String purchaseInfo;
    /**
     * 0 until setOption is called.
     */
    private int option;

    PurchaseTask(PurchaseHintActivity activity, String purchaseInfo) {
        this.activity = activity;
        this.purchaseInfo = purchaseInfo;
    }

    void setOption(int option) {
        this.option = option;
    }

    void start() {
        // The option goes in as the body; option 2, for example, sends the bytes of "option=2". A
        // null path means the answer is not stored.
        ResultMessage result = PaymentHelper.requestPurchase(purchaseInfo,
                ("option=" + option).getBytes(), null, true);
        if (result.getCode() == 0) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            PaymentHelper.showErrorMessage(result);
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // The activity finishes on either outcome, after its result is set.
        activity.finish();
    }
}
