/*
 * Handles cancelling the chapter purchase dialog. It sets BatchPurchaseManager's cancelled flag
 * and re-enables the list's purchase button through the handler's activity.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.DialogInterface;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

/** Leaving the purchase dialog cancels the batch and frees the purchase button. */
class PurchaseDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChapterMessageHandler handler;

    PurchaseDialogCancelListener(ChapterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BatchPurchaseManager.setCancelled(true);
        // setBusy posts to the button, so this works from whichever thread cancels.
        if (handler.activity.purchaseView != null) {
            handler.activity.purchaseView.setBusy(false);
        }
    }
}
