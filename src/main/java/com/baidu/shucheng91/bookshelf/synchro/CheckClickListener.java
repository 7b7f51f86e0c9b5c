/*
 * Flips the tapped switch and writes its new state into the activity's sync settings. Only the
 * auto-sync switch does more: it shows or hides its sub-panel, reschedules auto sync, notifies the
 * activity and asks for a status refresh.
 */
package com.baidu.shucheng91.bookshelf.synchro;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.manager.SyncManager;

/** The three switches of the sync settings: auto sync, auto sync on WLAN only, books too. */
class CheckClickListener implements View.OnClickListener {
	private final SynchroShelfActivity activity;

	CheckClickListener(SynchroShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The new state is the opposite of the current selection, so each tap toggles, and the
		// view is marked before any setting is written.
		boolean on = !v.isSelected();
		v.setSelected(on);
		int id = v.getId();
		if (id == R.id.chk_syn_auto) {
			activity.syncConfig.setAutoSync(on);
			// With no sub-panel, only the setting, the schedule and the refresh change.
			if (activity.autoPanel != null) {
				activity.autoPanel.setVisibility(on ? View.VISIBLE : View.GONE);
			}
			SyncManager.scheduleAutoSync();
			activity.notifyAutoSync();
			activity.requestRefresh();
		} else if (id == R.id.chk_syn_auto_wifi) {
			activity.syncConfig.setWifiOnly(on);
		} else if (id == R.id.chk_syn_book) {
			activity.syncConfig.setBookSync(on);
		}
	}
}
