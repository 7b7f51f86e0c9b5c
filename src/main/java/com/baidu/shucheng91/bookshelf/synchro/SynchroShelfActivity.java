/*
 * Sync settings screen. Toggles for auto sync, Wi-Fi only and book sync, plus a ScaleBar of
 * interval gears, are loaded from SyncConfig. The settings panel appears only when a user is
 * logged in, and the auto panel only when auto sync is on. Updates are posted to handler as
 * message 2020 (refresh request) or 2000 (auto-sync notice), and refresh builds the status text.
 * Each onResume shows the last sync time, requests a refresh, reschedules auto sync, and finishes
 * the screen when the previous activity on ActivityStack is not the sync dialog, the bookshelf or
 * this screen.
 */
package com.baidu.shucheng91.bookshelf.synchro;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BackClickListener;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.manager.SyncConfig;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.common.view.OnScaleGearChangeListener;
import com.baidu.shucheng91.common.view.ScaleBar;
import com.baidu.shucheng91.common.view.ScaleGear;
import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/**
 * 同步设置页面
 */
public class SynchroShelfActivity extends BaseActivity {

	private Button autoSyncButton;
	private Button autoWifiButton;
	private Button bookSyncButton;
	View autoPanel;
	private TextView lastTimeView;
	private TextView autoTimeView;
	private View settingPanel;
	private View lastTimePanel;
	private ScaleBar autoTimeScale;
	// 同步基础数据,用于自动同步状态判断
	SyncConfig syncConfig;

	// 以下为事件监听
	private OnScaleGearChangeListener scaleListener = new AutoTimeScaleListener(this);
	private View.OnClickListener checkListener = new CheckClickListener(this);
	private View.OnClickListener backListener = new BackClickListener(this);

	// 消息处理
	private Handler handler = new SyncHandler(this);

	@Override
	public ActivityType getActivityType() {
		return ActivityType.synchro_shelf;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_synchro);

		syncConfig = SyncManager.getConfig();//同步基础数据

		TextView textView = (TextView) findViewById(R.id.name_label);
		textView.setText(R.string.syn_label_setting);
		textView = (TextView) findViewById(R.id.common_back);
		textView.setText("");
		textView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		textView.setOnClickListener(backListener);

		autoPanel = findViewById(R.id.panel_auto);
		autoTimeView = (TextView) findViewById(R.id.txt_syn_auto_time);

		String[] strings;
		this.autoTimeScale = (ScaleBar) findViewById(R.id.scale_auto_time);

		// The test option array replaces the normal one when test mode is enabled in
		// NotificationConfig.
		strings = getResources().getStringArray(
				NotificationConfig.getInstance().isTestEnabled() ? R.array.options_syn_time_test : R.array.options_syn_time);
		ScaleGear[] gears = null;
		// Each gear carries its label and its index as value; three strings give values 0, 1 and
		// 2. A null or empty array leaves gears null when passed to setGears.
		if (strings != null && strings.length > 0) {
			gears = new ScaleGear[strings.length];
			for (int i = 0; i < strings.length; i++)
				gears[i] = new ScaleGear<Integer>(strings[i], i);
		}
		this.autoTimeScale.setGears(gears);
		this.autoTimeScale.setOnScaleGearChangeListener(scaleListener);

		settingPanel = findViewById(R.id.syn_setting);
		lastTimeView = (TextView) findViewById(R.id.syn_last_time);
		lastTimePanel = findViewById(R.id.panel_last_time);

		// On a pad, the Wi-Fi-only label is replaced with the WLAN wording.
		boolean isPad = UserStateManager.getInstance().isPad();
		if (isPad) {
			TextView tvSynAutoWifi = (TextView) this.findViewById(R.id.tv_syn_auto_wifi);
			if (tvSynAutoWifi != null) {
				tvSynAutoWifi.setText(R.string.syn_auto_wlan);
			}
		}
		autoSyncButton = (Button) findViewById(R.id.chk_syn_auto);
		autoWifiButton = (Button) findViewById(R.id.chk_syn_auto_wifi);
		bookSyncButton = (Button) findViewById(R.id.chk_syn_book);

		if (syncConfig != null) {
			autoSyncButton.setSelected(syncConfig.isAutoSync());
			autoWifiButton.setSelected(syncConfig.isWifiOnly());
			bookSyncButton.setSelected(syncConfig.isBookSync());
			autoTimeScale.setSelected(syncConfig.getAutoSyncInterval());
		}

		autoSyncButton.setOnClickListener(checkListener);
		autoWifiButton.setOnClickListener(checkListener);
		bookSyncButton.setOnClickListener(checkListener);
		// A logged-out user sees no settings. When logged in, the auto panel and scheduled auto
		// sync follow the auto-sync setting.
		if (SessionManager.isLoggedIn()) {
			settingPanel.setVisibility(View.VISIBLE);
			if (syncConfig != null) {
				if (autoPanel != null)
					if (syncConfig.isAutoSync()) {
						autoPanel.setVisibility(View.VISIBLE);
						SyncManager.scheduleAutoSync();
					} else
						autoPanel.setVisibility(View.GONE);
			}
			SyncManager.getInstance().isRunning();
		} else {
			settingPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		String lastSyncTime = SyncManager.getLastSyncTime();

		if (lastTimeView != null) {
			lastTimeView.setText(lastSyncTime);
		}
		if (lastTimePanel != null) {
			// Hidden when the last sync time is null or empty.
			lastTimePanel.setVisibility(TextUtils.isEmpty(lastSyncTime) ? View.GONE : View.VISIBLE);
		}

		requestRefresh();

		SyncManager.scheduleAutoSync();
		// Finished entries are removed first, so the previous activity checked below is a live
		// one.
		ActivityStack.getInstance().removeFinished();
		ActivityStack.getInstance();
		BaseActivity nextActivity = ActivityStack.getPreviousActivity();
		if (nextActivity != null) {
			ActivityType nextActivityType = nextActivity.getActivityType();
			// With no previous activity the screen stays open.
			if (nextActivityType != ActivityType.synchro_dialog && nextActivityType != ActivityType.bookshelf && nextActivityType != ActivityType.synchro_shelf) {
				super.finish();
			}
		}

	}

	@Override
	public void onSkinChanged(boolean skinChanged) {
		if (skinChanged) {
			ActivityStack.getInstance();
			BaseActivity currentBaseActivity = (BaseActivity) ActivityStack.findActivity(new ShelfSkinCallback(this));
			if (currentBaseActivity != null) {
				currentBaseActivity.onSkinChanged(skinChanged);
			}
		}
		super.onSkinChanged(skinChanged);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public final void requestRefresh() {
		if (handler != null)
			handler.sendEmptyMessage(2020);
	}

	public final void notifyAutoSync() {
		// Posted only while auto sync is enabled in the current config.
		if (SyncManager.getConfig().isAutoSync() && handler != null)
			handler.sendEmptyMessage(2000);
	}

	/**
	 * 刷新自动同步的状态文字
	 */
	public final void refresh() {
		// Stays null unless a case below applies, and setText(null) then shows empty text.
		String str = null;
		if (autoTimeView != null) {
			if (SyncManager.getInstance().isRunning()) {
				int synStatus = SyncManager.getState();
				// While running, states 2 and 3 show the progress percent and state 1 shows
				// waiting; other states leave the text empty.
				if (synStatus == 2 || synStatus == 3)
					str = getString(R.string.syn_synchroing_pause_percent, SyncManager.getProgress());
				else if (synStatus == 1)
					str = getString(R.string.syn_waitting);
			} else if (SyncManager.getNextSyncTime() > 0 && syncConfig != null && syncConfig.isAutoSync())
				str = SyncManager.getNextSyncTimeText();
			autoTimeView.setText(str);
		}
	}
}
