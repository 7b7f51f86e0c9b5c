package com.baidu.shucheng91.bookshelf.synchro;

import android.os.Handler;
import android.os.Message;

/** Refreshes the auto-sync status line of the sync settings (2020: on request, 2000: auto sync changed). */
class SyncHandler extends Handler {
	private final SynchroShelfActivity activity;

	SyncHandler(SynchroShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2020 || msg.what == 2000) {
			activity.refresh();
		}
	}
}
