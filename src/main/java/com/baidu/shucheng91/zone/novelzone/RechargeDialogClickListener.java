/*
 * Handles the recharge button by passing the screen, the result message from the purchase attempt
 * and a new callback adapter to the batch purchase manager.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.DialogInterface;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

class RechargeDialogClickListener implements DialogInterface.OnClickListener {
    final ChapterMessageHandler handler;
    final ResultMessage message;

    RechargeDialogClickListener(ChapterMessageHandler chapterMessageHandler, ResultMessage resultMessage) {
        this.handler = chapterMessageHandler;
        this.message = resultMessage;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each click creates a new adapter tied to this listener.
        BatchPurchaseManager.recharge(this.handler.activity, this.message, new RechargeCallbackAdapter(this));
    }
}
