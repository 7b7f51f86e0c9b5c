/*
 * Reacts to a single chapter payment. It skips the purchase when the chapter file is already on
 * disk, records the chapter as bought and signals the download handler on success, and reloads
 * after a code 5 failure. On finish it clears the purchasing flag and the waiting indicator.
 * Results reach the activity through downloadHandler messages 0 and 1 and through reload(2).
 */
package com.baidu.shucheng91.zone.novelzone;

import android.app.Activity;
import android.os.Message;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.payment.PaymentCallback;
import com.baidu.shucheng91.payment.PaymentEntity;
import com.baidu.shucheng91.payment.PurchaseRecord;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

class ChapterPurchaseCallback extends PaymentCallback {
    final ROChapterActivity activity;
    final String chapterId;
    final ChapterInfo chapter;

    ChapterPurchaseCallback(ROChapterActivity roChapterActivity, Activity activity, PaymentEntity paymentEntity, String str, ChapterInfo chapterInfo) {
        super(activity, paymentEntity);
        this.activity = roChapterActivity;
        this.chapterId = str;
        this.chapter = chapterInfo;
    }

    @Override // com.baidu.shucheng91.payment.PaymentCallback
    public boolean checkDownloaded(PaymentEntity paymentEntity) {
        // Returns true whenever the file exists, with or without a handler. The handler gets an
        // empty message 0 only when it is set.
        if (new File(PathUtils.getAbsolutePath(paymentEntity.getFilePath())).exists()) {
            if (this.activity.downloadHandler != null) {
                this.activity.downloadHandler.sendEmptyMessage(0);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override // com.baidu.shucheng91.payment.PaymentCallback
    public void onSuccess(PaymentEntity paymentEntity) {
        // The purchase is recorded before the download path is set and the handler is notified.
        PurchaseRecord.save(this.activity.bookId, new String[]{this.chapterId});
        // The entity's path is first made relative, then resolved to an absolute path.
        this.activity.downloadPath = PathUtils.getAbsolutePath(ChapterFileHelper.getRelativePath(paymentEntity.getFilePath()));
        if (this.activity.downloadHandler != null) {
            Message obtainMessage = this.activity.downloadHandler.obtainMessage();
            obtainMessage.what = 0;
            // The entity's extra travels as the message object.
            obtainMessage.obj = paymentEntity.getExtra();
            this.activity.downloadHandler.sendMessage(obtainMessage);
        }
    }

    @Override // com.baidu.shucheng91.payment.PaymentCallback
    public void onFailure(ResultMessage resultMessage, PaymentEntity paymentEntity) {
        // Only code 5 is handled. Other failures and a null result do nothing here.
        if (resultMessage != null && 5 == resultMessage.getCode()) {
            // needReload is set only if the chapter was not already marked purchased, and this is
            // checked before onChapterBought runs.
            if (!this.activity.isPurchased(this.chapter)) {
                this.activity.needReload = true;
            }
            this.activity.onChapterBought(this.chapterId);
            this.activity.reload(2);
        }
    }

    @Override // com.baidu.shucheng91.payment.PaymentCallback
    public void onFinish(ResultMessage resultMessage, PaymentEntity paymentEntity) {
        // Purchasing and the waiting indicator are cleared whatever the result.
        this.activity.purchasing = false;
        this.activity.hideWaiting();
        // Only code -11 sends message 1, and only when a handler exists.
        if (resultMessage != null && resultMessage.getCode() == -11 && this.activity.downloadHandler != null) {
            this.activity.downloadHandler.sendEmptyMessage(1);
        }
    }
}
