/*
 * Dialog button handler that dismisses the dialog whichever button was pressed. It then starts a
 * fresh purchase task built from the activity's purchase info and option, and stores it on the
 * activity.
 */
package com.baidu.shucheng91.payment;

import android.content.DialogInterface;

class HintClickListener implements DialogInterface.OnClickListener {
	final PurchaseHintActivity activity;

	HintClickListener(PurchaseHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.purchaseTask = new PurchaseTask(this.activity, activity.purchaseInfo);
		activity.purchaseTask.setOption(activity.purchaseOption);
		activity.purchaseTask.start();
	}
}
