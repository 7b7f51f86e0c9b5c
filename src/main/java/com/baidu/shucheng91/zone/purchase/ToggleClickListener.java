/*
 * Flips the clicked view's selected state and reports the new state to the ConfirmCallback through
 * onToggled, if one was given.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	
	final ConfirmCallback listener;

    ToggleClickListener(ConfirmCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean selected = !v.isSelected();
		v.setSelected(selected);
		if (listener != null) {
			listener.onToggled(v, selected);
		}
	}
}
