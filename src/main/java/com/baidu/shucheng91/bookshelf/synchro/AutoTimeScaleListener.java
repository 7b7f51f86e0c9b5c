package com.baidu.shucheng91.bookshelf.synchro;

import android.view.View;

import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.common.view.OnScaleGearChangeListener;

/** Stores the chosen auto-sync interval and plans the next sync by it. */
class AutoTimeScaleListener implements OnScaleGearChangeListener {
	private final SynchroShelfActivity activity;

	AutoTimeScaleListener(SynchroShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScaleGearChanged(View v, int index) {
		activity.syncConfig.setAutoSyncInterval(index);
		SyncManager.scheduleAutoSync();
		activity.requestRefresh();
	}
}
