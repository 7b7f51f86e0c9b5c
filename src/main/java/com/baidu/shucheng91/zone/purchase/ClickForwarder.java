/*
 * Forwards a view click to the held ViewClickCallback's onViewClicked, and does nothing when none
 * was given.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
	final ViewClickCallback listener;

    ClickForwarder(ViewClickCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onViewClicked(v);
		}
	}
}
