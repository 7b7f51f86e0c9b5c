/*
 * Routes purchase actions from the purchase flow: action 1 starts a download for the given string,
 * and any other action resets the batch purchase state and frees the activity's busy purchase
 * view.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;
import com.baidu.shucheng91.zone.purchase.PurchaseActionListener;

class ChapterActionListener implements PurchaseActionListener {
    final ROChapterActivity activity;

    ChapterActionListener(ROChapterActivity roChapterActivity) {
        this.activity = roChapterActivity;
    }

    @Override // com.baidu.shucheng91.zone.purchase.PurchaseActionListener
    public void onAction(int i, String str) {
        // Any value other than 1, including 0 or a negative, takes the reset path below.
        if (i == 1) {
            BatchPurchaseManager.download(str);
            return;
        }
        BatchPurchaseManager.setState(true, false);
        if (this.activity.purchaseView != null) {
            this.activity.purchaseView.setBusy(false);
        }
    }
}
