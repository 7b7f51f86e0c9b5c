/*
 * Runs the chapter screen's reactions to messages on the handler's thread. Message 4300 redraws
 * the visible chapter rows, 4301 shows a purchase dialog built from a ResultMessage, 4302 routes a
 * purchase result by its code, 4303 hides the waiting indicator and 4304 re-lays out the list. A
 * 4302 result that needs the dialog is reposted as 4301, so the dialog appears on a later pass
 * through this handler. The dialog's buttons call back into the batch purchase manager through
 * listener classes that keep this handler.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.DialogMode;
import com.baidu.shucheng91.zone.purchase.BatchPurchaseManager;
import com.nd.android.pandareaderlib.util.Logger;

class ChapterMessageHandler extends Handler {
    final ROChapterActivity activity;

    ChapterMessageHandler(ROChapterActivity roChapterActivity) {
        this.activity = roChapterActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 4300) {
            this.activity.hideWaiting();
            // Rows are rebound only in list mode 0. In other modes the message just hides the
            // waiting indicator.
            if (this.activity.listMode != 0) {
                return;
            }
            // A missing list or chapter array, or a payload that is not a non-empty String, falls
            // back to a full reload instead of a row update.
            if (this.activity.listView == null || this.activity.displayedChapters == null || message.obj == null || !(message.obj instanceof String) || TextUtils.isEmpty((String) message.obj)) {
                this.activity.reload(2);
                return;
            }
            try {
                int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
                int lastVisiblePosition = this.activity.listView.getLastVisiblePosition();
                // Example: with rows 10 to 17 visible and 15 chapters, rows 10 to 14 are bound,
                // and row 12 is child 2 of the list.
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    if (i < this.activity.displayedChapters.length) {
                        // A row is marked current only when the shown page is the reading page and
                        // its index equals chapterIndex.
                        boolean isCurrent = this.activity.page == this.activity.displayPage && i == this.activity.chapterIndex;
                        BookChapterVipItem chapterItem = (BookChapterVipItem) this.activity.listView.getChildAt(i - firstVisiblePosition);
                        ChapterInfo chapterInfo = this.activity.displayedChapters[i];
                        ChapterItemBinder.bind(i, chapterInfo, chapterItem, this.activity.isPurchased(chapterInfo), isCurrent, this.activity.itemStyle);
                    }
                }
            } catch (Throwable th) {
                // Any failure, such as a child that is not a BookChapterVipItem, is traced and
                // leaves the remaining rows unbound.
                Logger.trace(th);
            }
        } else if (message.what == 4301 && message.obj != null && (message.obj instanceof ResultMessage)) {
            ResultMessage resultMessage = (ResultMessage) message.obj;
            View inflate = View.inflate(this.activity, 2130903098, null);
            if (inflate != null) {
                ((TextView) inflate.findViewById(2131361966)).setText(resultMessage.getChapterCount() + "章");
                long originalPrice = resultMessage.getOriginalPrice();
                long price = resultMessage.getPrice();
                // Each price is joined to a unit suffix from resources. When the two prices are
                // equal, the second price view is hidden.
                if (originalPrice == price) {
                    ((TextView) inflate.findViewById(2131361967)).setText(originalPrice + inflate.getResources().getString(2131492904));
                    ((TextView) inflate.findViewById(2131361968)).setVisibility(8);
                } else {
                    TextView textView = (TextView) inflate.findViewById(2131361967);
                    textView.setText(originalPrice + textView.getResources().getString(2131492904));
                    // Flag 16 is Paint's strike-through flag, which crosses out the original price
                    // shown beside the lower price.
                    textView.getPaint().setFlags(16);
                    ((TextView) inflate.findViewById(2131361968)).setText(price + inflate.getResources().getString(2131492904));
                }
                long balance = resultMessage.getBalance();
                long giftBalance = resultMessage.getGiftBalance();
                TextView textView2 = (TextView) inflate.findViewById(2131361969);
                // The balance line shows the sum of both balances, since Java adds the two longs
                // before appending the suffix. The suffix depends on which balances are positive:
                // 10 and 5 give 15 with the combined suffix, 10 and 0 give 10, and none positive
                // gives 0.
                if (balance <= 0 || giftBalance <= 0) {
                    if (balance > 0) {
                        textView2.setText(balance + giftBalance + textView2.getResources().getString(2131492904));
                    } else if (giftBalance > 0) {
                        textView2.setText(balance + giftBalance + textView2.getResources().getString(2131492906));
                    } else {
                        textView2.setText("0" + textView2.getResources().getString(2131492904));
                    }
                } else {
                    textView2.setText(balance + giftBalance + textView2.getResources().getString(2131492905));
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(this.activity).setTitle(2131492924).setView(inflate).setNegativeButton(2131492926, new ExitDialogClickListener(this)).setMode(DialogMode.MATCH_SCREEN_WIDTH);
                // Code 5 hides one view and offers a retry button. Any other code shows that view,
                // offers a recharge button and makes the dialog non-cancelable.
                if (resultMessage.getCode() == 5) {
                    ((TextView) inflate.findViewById(2131361970)).setVisibility(8);
                    builder.setPositiveButton(2131492935, new RetryDialogClickListener(this));
                } else {
                    ((TextView) inflate.findViewById(2131361970)).setVisibility(0);
                    builder.setPositiveButton("充值", new RechargeDialogClickListener(this, resultMessage)).setCancelable(false);
                }
                AlertDialog2 dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // Cancelling the dialog, including the exit button's cancel call, goes to
                // PurchaseDialogCancelListener.
                dialog.setOnCancelListener(new PurchaseDialogCancelListener(this));
                dialog.show();
            } else {
                return;
            }
        } else if (message.what == 4302 && message.obj != null && (message.obj instanceof ResultMessage)) {
            ResultMessage resultMessage2 = (ResultMessage) message.obj;
            // Code 0 reloads and lets the batch manager continue. Code -9 only hides waiting and
            // reloads.
            if (resultMessage2.getCode() == 0) {
                this.activity.reload(2);
                BatchPurchaseManager.proceed();
            } else if (resultMessage2.getCode() == 5) {
                sendMessage(obtainMessage(4301, resultMessage2));
            } else if (resultMessage2.getCode() == -9) {
                this.activity.hideWaiting();
                this.activity.reload(2);
            } else {
                // For codes other than 0, 5 and -9, the purchase view is freed before the dialog
                // is reposted. Code 5 leaves the view busy.
                if (this.activity.purchaseView != null) {
                    this.activity.purchaseView.setBusy(false);
                }
                sendMessage(obtainMessage(4301, resultMessage2));
            }
        } else if (message.what == 4303) {
            this.activity.hideWaiting();
        } else if (message.what == 4304) {
            if (this.activity.listView != null) {
                this.activity.listView.requestLayout();
            }
        } else {
            // Also reached for 4301 or 4302 when the payload is not a ResultMessage.
            super.handleMessage(message);
        }
    }
}
