/*
 * Forwards a view click to the held CancelCallback's onActionClick, and does nothing when no
 * callback was given.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final CancelCallback listener;

    ActionClickListener(CancelCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onActionClick(v);
		}
	}
}
