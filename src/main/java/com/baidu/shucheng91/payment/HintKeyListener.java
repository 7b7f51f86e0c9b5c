/*
 * Dialog key handler that treats a Back key press as cancelling: the dialog is cancelled and the
 * activity finishes with RESULT_CANCELED.
 */
package com.baidu.shucheng91.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class HintKeyListener implements DialogInterface.OnKeyListener {
	final PurchaseHintActivity activity;

	HintKeyListener(PurchaseHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Checking ACTION_DOWN keeps the key release from repeating the work; returning false
		// leaves the event unconsumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			dialog.cancel();
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
		return false;
	}
}
