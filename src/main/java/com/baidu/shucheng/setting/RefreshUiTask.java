/*
 * Runs on the UI thread after ClearDataTask: it reapplies the theme, then redraws the summary
 * labels from the reset settings.
 */
package com.baidu.shucheng.setting;

import com.baidu.shucheng91.util.theme.ThemeManager;

class RefreshUiTask implements Runnable {
		private final ClearDataTask clearTask;
		RefreshUiTask(ClearDataTask clearTask) {
			this.clearTask = clearTask;
		}
		public void run() {
			ThemeManager.getInstance().refreshTheme();
			this.clearTask.confirmListener.activity.refreshSettings();
		}
	}
