/*
 * On a check-state reset, clears the layout's history state and reloads it with both flags false;
 * size changes are ignored.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng91.common.view.CheckStateListener;

class HistoryStateCallback implements CheckStateListener {
	final StyleLayout layout;

	HistoryStateCallback(StyleLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onCheckSizeChanged(int checkSize) {

	}

	@Override
	public void onReset() {
		layout.setHistoryState(null);
		layout.reload(false, false);
	}
}
