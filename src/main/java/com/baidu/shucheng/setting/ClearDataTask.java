/*
 * Background job started once the reset is confirmed: it resets app settings, theme config, power
 * saving and text style, flags that defaults were restored, then posts RefreshUiTask to redraw the
 * screen.
 */
package com.baidu.shucheng.setting;

import com.baidu.shucheng91.AppStatus;
import com.baidu.shucheng91.bookread.text.render.TextStyleSettings;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.util.theme.ThemeConfig;
import com.baidu.shucheng91.util.ResetHelper;

// Restores the default settings, then refreshes the screen on the UI thread.
class ClearDataTask implements Runnable {
		final ConfirmClearListener confirmListener;
		ClearDataTask(ConfirmClearListener confirmListener) {
			this.confirmListener = confirmListener;
		}
		public void run() {
			// The pre-reset hook runs only when the app reports it is ready; the resets below run
			// either way.
			if (AppStatus.getInstance().isReady()) {
				ResetHelper.beforeReset(this.confirmListener.activity);
			}
			AppSettings.getInstance().restoreDefaults();
			ThemeConfig.reset();
			AppSettings.getInstance().setRestoredDefaults(true);
			SavePower.reset();
			TextStyleSettings.reset();
			// Views may only be touched on the UI thread, so the redraw is posted there.
			this.confirmListener.activity.runOnUiThread(new RefreshUiTask(this));
		}
	}
