/*
 * Handles the retry button: it first clears the batch purchase manager's cancelled flag, then asks
 * the manager to proceed. The dialog itself is not touched here.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.DialogInterface;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final ChapterMessageHandler handler;

    RetryDialogClickListener(ChapterMessageHandler chapterMessageHandler) {
        this.handler = chapterMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        BatchPurchaseManager.setCancelled(false);
        BatchPurchaseManager.proceed();
    }
}
