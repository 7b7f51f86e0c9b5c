/*
 * Posts one purchase request for the entity's item to its pay address and reacts to the answer. A
 * STATE_OK code hands the action and web view to PayPandaCoinNdAction.refreshAfterPayment. Any
 * other code shows the entity's recharge message as a short toast when it has one, else the result
 * goes to PaymentHelper.showErrorMessage. start is the only entry point.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.payment.PaymentHelper;
import com.baidu.shucheng91.payment.SimplePaymentEntity;

/** Asks the purchase of a panda-coin item; only a paid answer refreshes the pages, else the refusal is shown. */
class PandaCoinPayTask {
    private final PayPandaCoinNdAction action;
    private final Activity activity;
    private final SimplePaymentEntity entity;
    private final WebView view;

    PandaCoinPayTask(PayPandaCoinNdAction action, Activity activity, SimplePaymentEntity entity, WebView view) {
        this.action = action;
        this.activity = activity;
        this.entity = entity;
        this.view = view;
    }

    void start() {
        // With no activity or no pay address, nothing is requested and nothing is shown.
        if (activity == null || TextUtils.isEmpty(entity.getPayUrl())) {
            return;
        }
        // Example: item 5, book 7, download type 1 gives "itemid=5&bookid=7&downloadtype=1", sent
        // as the platform default charset's bytes.
        String body = "itemid=" + entity.getItemId() + "&bookid=" + entity.getBookId()
                + "&downloadtype=" + entity.getDownloadType();
        ResultMessage result = PaymentHelper.requestPurchase(entity.getPayUrl(), body.getBytes(), null, true);
        if (result.getCode() == PaymentHelper.STATE_OK) {
            PayPandaCoinNdAction.refreshAfterPayment(action, view);
        } else if (!TextUtils.isEmpty(entity.getRechargeMessage())) {
            ToastUtil.showShort(entity.getRechargeMessage());
        } else {
            PaymentHelper.showErrorMessage(result);
        }
    }
}
