/*
 * Dialog-style activity, 85% of the screen width, that confirms and starts uploading the sync data
 * passed in the intent. showView is a set of bit flags read by applyState: 0xC00000 or 0x400004
 * shows the message dialog (with a cancel button only when 0x800000 is set), 0x10000 shows the
 * large-file list, and anything else finishes. onCreate builds the message and either runs
 * prepareSync, asks for confirmation (0xC00002) or finishes. prepareSync checks the network, large
 * files and free space before startUpload. onResume re-applies showView, and onPause resets it to
 * 0.
 */
package com.baidu.shucheng91.bookshelf.synchro;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.upload.UploadData;
import com.baidu.shucheng91.util.storage.StorageChecker;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.SessionUpdater;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

/**
 * 同步启动页面
 */
public class SynchroDialogActivity extends BaseActivity {
	private View dialogPanel;
	private TextView messageView;
	private Button cancelButton;
	private Button confirmButton;
	private View leftSpacer;
	private View rightSpacer;
	private String message;
	private View fileListPanel;
	private LinearLayout fileListLayout;
	private Button fileOnButton;
	private Button fileOffButton;

	// 内存数据
	private UploadData uploadData;
	/**
	 * Stays null when nobody is logged in, which leaves the user line out of the message.
	 */
	private LoginInfo currentUser;
	private long dataSize;

	/**
	 * Bit-flag view state. It starts from the show_view extra, is replaced by applyState, and is
	 * reset to 0 in onPause.
	 */
	int showView = 0;
	Button checkListButton;

	private View.OnClickListener buttonListener = new ButtonListener(this);
	private View.OnClickListener panelListener = new PanelListener(this);

	@Override
	public ActivityType getActivityType() {
		return ActivityType.synchro_dialog;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_syn_dialog);

		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams para = getWindow().getAttributes();
		// Example: a 1080 px wide display gives a 918 px dialog.
		para.width = (int) (d.getWidth() * 0.85F);
		getWindow().setAttributes(para);
		showView = getIntent().getIntExtra("show_view", 0);
		uploadData = (UploadData) getIntent().getSerializableExtra("tag_upload_data"); // 有可能是null

		currentUser = SessionUpdater.getLoginInfo(ApplicationInit.appContext);
		// Counts file and record sizes only when uploadData exists and needUpload is set;
		// otherwise 0, which also drops the data-size phrase from the message.
		dataSize = uploadData != null && uploadData.needUpload ? (uploadData.fileSize + uploadData.recordSize) : 0;
		String hiteUser = currentUser == null ? "" : getString(R.string.syn_hite_user, currentUser.getUserName());
		// The message is the user line (empty when logged out), the sync text, and the formatted
		// size when dataSize is nonzero.
		message = hiteUser + getString(R.string.syn_hite_synchro) + (dataSize == 0 ? "" : getString(R.string.syn_hite_synchro_data, SyncManager.formatSize((float) dataSize)));

		findViewById(R.id.panel_sync_dialog).setOnClickListener(panelListener);
		dialogPanel = findViewById(R.id.panel_dialog);
		fileListPanel = findViewById(R.id.panel_file_list);
		messageView = (TextView) findViewById(R.id.syn_dialog_message);
		leftSpacer = findViewById(R.id.leftSpacer);
		rightSpacer = findViewById(R.id.rightSpacer);
		confirmButton = (Button) findViewById(R.id.syn_dialog_confirm);
		confirmButton.setOnClickListener(buttonListener);
		cancelButton = (Button) findViewById(R.id.syn_dialog_canel);
		cancelButton.setOnClickListener(buttonListener);

		fileListLayout = (LinearLayout) findViewById(R.id.layout_file_list);
		checkListButton = (Button) findViewById(R.id.chk_syn_list);
		checkListButton.setOnClickListener(buttonListener);
		fileOnButton = (Button) findViewById(R.id.syn_file_on);
		fileOnButton.setOnClickListener(panelListener);
		fileOffButton = (Button) findViewById(R.id.syn_file_off);
		fileOffButton.setOnClickListener(panelListener);
		int state = SyncManager.getState();

		// With no view requested, sync starts at once when state is 3 or 2, book sync is off, or
		// nothing is to be uploaded. Otherwise confirmation is shown if syncState is 1, or if book
		// sync is on with upload data and dataSize > 0. Since && binds tighter than ||, those two
		// form one alternative. Any other case closes.
		if (showView == 0) {
			if (state == 3 || state == 2 || !SyncManager.getConfig().isBookSync() || dataSize == 0)
				prepareSync();
			else if (SyncManager.getSyncState() == 1 || SyncManager.getConfig().isBookSync() && SyncManager.hasUploadData() && dataSize > 0)
				showView = 0xC00002;
			else
				finish();
		} else if (hasFlag(showView, 0x10))
			message = getString(R.string.syn_hite_cancel);

		ActivityStack.getInstance();
		ActivityStack.add(this);
		// Fade in over a held background; the matching fade-out is in finish.
		overridePendingTransition(R.anim.fade_in_syn_dialog, R.anim.hold);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate, so a state set there by prepareSync (file list or size warning) is
		// applied again here.
		applyState(showView);
		SyncManager.refreshState();
	}

	@Override
	public void onSkinChanged(boolean skinChanged) {
		if (skinChanged) {
			ActivityStack.getInstance();
			BaseActivity currentBaseActivity = (BaseActivity) ActivityStack.findActivity(new SkinCallback(this));
			if (currentBaseActivity != null) {
				currentBaseActivity.onSkinChanged(skinChanged);
			}
		}
		super.onSkinChanged(skinChanged);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Once showView is cleared here, the next onResume calls applyState(0), which matches no
		// flag and finishes, unless showView is set again first.
		showView = 0;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes and consumes the key. A running sync is cancelled with result -3, a
		// pending sync gives -2, and otherwise no result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SyncManager.getInstance().isRunning()) {
				SyncManager.cancelSync();
				setResult(-3);
			} else if (SyncManager.hasPendingSync())
				setResult(-2);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void enterAnimation() {
		// Turns off the base transitions, since onCreate and finish set their own fade animations.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void exitAnimation() {
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		finishBySuper();
		// Must follow the finish call immediately for the fade-out to replace the default
		// transition.
		overridePendingTransition(R.anim.hold, R.anim.fade_out_syn_dialog);
	}

	/**
	 *  根据showView更改控件状态
	 *  1.更改对话框
	 *  2.更改列表框状态
	 *  3.存储映射状态
	 */
	private void applyState(int showView) {
		// Stored so that onResume can re-apply the same view.
		this.showView = showView;

		// Example: 0xC00002 & 0xC00000 equals 0xC00000, so the dialog shows. 0x400004 lacks bit
		// 0x800000, so it matches only the second test and gets one button.
		if (hasFlag(showView, 0xC00000) || hasFlag(showView, 0x400004)) {
			if (dialogPanel != null) {
				dialogPanel.setVisibility(View.VISIBLE);
				if (messageView != null)
					messageView.setText(message);
				// Two-button layout: spacers removed, cancel shown, confirm given the inner margin
				// and focus. The else branch keeps the spacers' space (INVISIBLE), hides cancel
				// and uses the outer margin for a single centered button.
				if (hasFlag(showView, 0x800000)) {
					if (leftSpacer != null)
						leftSpacer.setVisibility(View.GONE);
					if (rightSpacer != null)
						rightSpacer.setVisibility(View.GONE);
					if (cancelButton != null)
						cancelButton.setVisibility(View.VISIBLE);
					if (confirmButton != null) {
						((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).leftMargin = (int) getResources().getDimension(R.dimen.sync_btn_inside);
						confirmButton.requestFocus();
						confirmButton.requestFocusFromTouch();
					}
				} else {
					if (leftSpacer != null)
						leftSpacer.setVisibility(View.INVISIBLE);
					if (rightSpacer != null)
						rightSpacer.setVisibility(View.INVISIBLE);
					if (cancelButton != null)
						cancelButton.setVisibility(View.GONE);
					if (confirmButton != null) {
						((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).leftMargin = (int) getResources().getDimension(R.dimen.sync_btn_outside);
					}
				}

			}
			if (fileListPanel != null) {
				fileListPanel.setVisibility(View.GONE);
				// Leaving the file list clears its rows, so prepareSync rebuilds them next time.
				if (fileListLayout != null)
					fileListLayout.removeAllViews();

			}
		} else if (hasFlag(showView, 0x10000)) {
			if (dialogPanel != null)
				dialogPanel.setVisibility(View.INVISIBLE);
			if (fileListPanel != null) {
				fileListPanel.setVisibility(View.VISIBLE);
				if (fileOnButton != null) {
					fileOnButton.requestFocus();
					fileOnButton.requestFocusFromTouch();
				}
			}
		} else
			finish();
	}

	static boolean hasFlag(int value, int test) {
		// True only when every bit of test is set in value; for example, hasFlag(0xC00001,
		// 0x800000) is true.
		return (value & test) == test;
	}

	final void prepareSync() {
		if (SyncManager.canSync()) { // 判断是否具备同步条件
			if (!DownloadManager.isNetworkAvailable()) {
				ToastUtil.show(R.string.common_message_netConnectFail);
				finish();
				return;
			}
			// When neither condition holds, nothing is started or shown here, and the current view
			// stays.
			if (SyncManager.isInitialized() || SyncManager.getThreadState() == 1) {
				boolean fileExceeded = false; // 无超流量文件

				// The large-file list is built only when file checking and book sync are both on
				// and oversized files exist.
				if (SyncManager.isFileCheckEnabled())
					if (SyncManager.getConfig().isBookSync())
						if (SyncManager.hasLargeFiles()) {
							if (fileListLayout != null) {
								fileListLayout.removeAllViews();
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								// One single-line row per large file name, ellipsized at the end,
								// with 3 dp of vertical padding converted to pixels.
								for (String str : SyncManager.getLargeFileNames()) {
									TextView textView = new TextView(this);
									fileListLayout.addView(textView, lp);
									int vertPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
									textView.setPadding(0, vertPadding, 0, vertPadding);
									textView.setGravity(Gravity.CENTER_VERTICAL);
									textView.setSingleLine();
									textView.setEllipsize(TextUtils.TruncateAt.END);
									textView.setTextColor(Color.BLACK);
									textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
									textView.setText(getString(R.string.syn_file, str));
								}

								fileListLayout.requestLayout();

								TextView textView = (TextView) findViewById(R.id.syn_hite_file_size);
								textView.setText(getString(R.string.syn_hite_file_size, SyncManager.formatSize((float) SyncManager.getLargeFiles().getTotalSize())));
								if (checkListButton != null)
									checkListButton.setSelected(SyncManager.isListChecked());
								applyState(0x10008);
							}
							// Set even when fileListLayout is missing, so no upload starts while
							// large files exist.
							fileExceeded = true;
						}

				// isSizeExceeded runs only when there are no large files, and it may switch to the
				// size warning itself.
				if (!fileExceeded && !isSizeExceeded()) { // 容量未超流量
					startUpload();
					finish();
				}
			}
		} else if (SyncManager.getState() == 3) {
			// The started flag keeps a state-3 sync from starting its upload twice.
			if (!SyncManager.isStarted())
				startUpload();
			SyncManager.setStarted(true);
			finish();
		} else {
			if (SyncManager.getState() == 2)
				SyncManager.cancelSync();
			// Any other state cancels a state-2 sync and shows the cancel message in the
			// two-button dialog (0xC00001 includes 0x800000).
			message = getString(R.string.syn_hite_cancel);
			applyState(0xC00001);
		}
	}

	final void startUpload() {
		// Progress is reset and sync state set to 2 before uploadData, which may be null, is
		// handed to the uploader.
		SyncManager.resetProgress();
		SyncManager.setSyncState(2);
		if (SyncManager.getSyncState() == 1)
			SyncManager.setThreadState(2);
		SyncManager.getUploader().upload(uploadData);
	}

	final boolean isSizeExceeded() {
		if (uploadData != null)
			if (uploadData.fileSize > 0 && !StorageChecker.hasEnoughSpace(PathUtils.getRootDir(), uploadData.fileSize)) {
				message = getString(R.string.syn_size_exceed, SyncManager.formatSize((float) uploadData.fileSize));
				applyState(0x400004);
				return true;
			}
		return false;
	}
}
