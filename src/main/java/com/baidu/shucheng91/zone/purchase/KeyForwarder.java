/*
 * Turns the release of Back on a dialog into onViewClicked(null) and consumes it. Other keys, and
 * the Back press-down, are left to the dialog.
 */
package com.baidu.shucheng91.zone.purchase;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyForwarder implements DialogInterface.OnKeyListener {
	final ViewClickCallback listener;

    KeyForwarder(ViewClickCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			if (listener != null) {
				listener.onViewClicked(null);
			}
		} else {
			consumed = false;
		}
		return consumed;
	}
}
