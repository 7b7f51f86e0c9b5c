/*
 * Handles the dialog's exit button: it cancels the dialog, resets the batch purchase state and
 * closes the screen only for a TROChapterActivity.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.content.DialogInterface;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final ChapterMessageHandler handler;

    ExitDialogClickListener(ChapterMessageHandler chapterMessageHandler) {
        this.handler = chapterMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel runs the dialog's cancel listener before the purchase state is reset.
        dialogInterface.cancel();
        BatchPurchaseManager.setState(false, false);
        if (this.handler.activity instanceof TROChapterActivity) {
            this.handler.activity.finish();
        }
    }
}
