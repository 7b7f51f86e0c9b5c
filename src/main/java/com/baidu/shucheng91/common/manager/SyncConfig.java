/*
 * Reads and writes the shelf sync switches, the chosen interval index and plain long values in the
 * app's private "setting" preferences, fetching the preferences anew on each call.
 * getIntervalMillis turns the stored index into milliseconds through the normal or the test table.
 */
package com.baidu.shucheng91.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.util.DensityUtil;

/** The shelf sync settings, kept in the "setting" preferences. */
public class SyncConfig {
	/** Auto-sync intervals of options_syn_time, and of options_syn_time_test in test mode (ms). */
	private static final long[] INTERVALS = {86400000L, 3 * 86400000L, 7 * 86400000L};
	private static final long[] TEST_INTERVALS = {5 * 60000L, 10 * 60000L, 30 * 60000L};

	private static SharedPreferences prefs() {
		return DensityUtil.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public boolean isAutoSync() {
		return prefs().getBoolean("auto_sync", false);
	}

	public void setAutoSync(boolean on) {
		// apply updates the values in memory at once and writes them to disk in the background, so
		// a read right after already sees the new value.
		prefs().edit().putBoolean("auto_sync", on).apply();
	}

	public boolean isWifiOnly() {
		return prefs().getBoolean("sync_wifi_only", true);
	}

	public void setWifiOnly(boolean on) {
		prefs().edit().putBoolean("sync_wifi_only", on).apply();
	}

	public boolean isBookSync() {
		return prefs().getBoolean("sync_book", false);
	}

	public void setBookSync(boolean on) {
		prefs().edit().putBoolean("sync_book", on).apply();
	}

	/** The index of the chosen interval. */
	public int getAutoSyncInterval() {
		return prefs().getInt("sync_interval", 0);
	}

	public void setAutoSyncInterval(int index) {
		prefs().edit().putInt("sync_interval", index).apply();
	}

	public long getIntervalMillis() {
		long[] values = NotificationConfig.getInstance().isTestEnabled() ? TEST_INTERVALS : INTERVALS;
		// The stored index is clamped to the table. A stored 5 gives the last entry, which is 7
		// days normally or 30 minutes in test mode. A stored -1 gives the first entry.
		return values[Math.min(Math.max(getAutoSyncInterval(), 0), values.length - 1)];
	}

	/**
	 * Reads a long under any key; a key never written reads as 0.
	 */
	long getLong(String key) {
		return prefs().getLong(key, 0L);
	}

	void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}
}
