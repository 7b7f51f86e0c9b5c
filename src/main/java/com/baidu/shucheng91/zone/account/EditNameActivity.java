/*
 * Lets the user change their nickname. onCreate loads the current nickname and gender from the
 * stored personal data and pre-fills the input. submitNickname sends the typed name, together with
 * the unchanged gender, through a UserGradeEditTask. onNicknameSaved then updates the session,
 * refreshes any open MetaDetailActivity, pushes the new name into any open NewUserEditActivity,
 * and closes the screen. The back key and the back button go through confirmExit, which asks for
 * confirmation only when the text differs from the loaded name.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeEditTask;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionUpdater;
import com.nd.android.pandareaderlib.util.LogUtil;

public class EditNameActivity extends BaseActivity {

	EditText nameInput;
	TextView submitButton;
	private DataPullover requestManager;
	/**
	 * Baseline for isNameChanged; if no personal data exists it stays empty, so any typed text
	 * counts as a change.
	 */
	private String originalName = "";
	/**
	 * Sent back unchanged with every nickname update, so the edit task does not alter the user's
	 * gender.
	 */
	private int gender = 0;
	/**
	 * Set by submitNickname and read later by onNicknameSaved, so it must hold the submitted name
	 * before the save callback runs.
	 */
	private String newNickname;

	/**
	 * One listener instance serves both the back view and the submit button.
	 */
	private View.OnClickListener clickListener = new PageHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_name);
		requestManager = new DataPullover();
		
		NdPersonalData data = ShuCheng.getNdPersonalData();
		if(null != data){
			originalName = data.nickName;
			gender = data.usexy;
			// Any stored value outside 0..2 is reset, e.g. usexy 5 becomes 0.
			if(gender > 2 || gender < 0){
				gender = 0;
			}
		}

		TextView view = (TextView)findViewById(R.id.name_label);
		view.setText(getResources().getString(R.string.edit_nickname));

		View backView = findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		backView.setOnClickListener(clickListener);

		submitButton = (TextView)findViewById(R.id.btn_login);
		submitButton.setOnClickListener(clickListener);
		// The submit button starts disabled and is only enabled from outside onCreate.
		submitButton.setEnabled(false);

		nameInput = (EditText)findViewById(R.id.input_nickname);
		nameInput.setText(originalName);
		nameInput.setOnFocusChangeListener(new NameFocusListener(this));
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		
		View panel = findViewById(R.id.panel_content);
		panel.setOnClickListener(new PanelClickListener(this));
		
		MyLinearLayout ime = (MyLinearLayout)findViewById(R.id.ime);
		ime.setOnResizeListener(new NameResizeListener(this));
	}
	
	/**
	 * True only when the input exists, is visible and holds text unlike originalName; e.g.
	 * original "Tom" and text "Tom" gives false, so confirmExit finishes without a dialog.
	 */
	final boolean isNameChanged(){
		return (nameInput != null && nameInput.getVisibility() == View.VISIBLE && nameInput
				.getText() != null && !nameInput.getText().toString().equals(originalName));
	}

	final void submitNickname(){
		if (nameInput != null) {
			if (nameInput.getText() != null
					&& nameInput.getText().toString() != null) {
				newNickname = nameInput.getText().toString();
			}
			// An empty name only shows a toast and sends no request.
			if(TextUtils.isEmpty(newNickname)){
				ToastUtil.show(R.string.usergrade_edit_null_alert, 0);
			}
			else {
				Intent intent = new Intent();
				// A fresh empty Intent is passed along with the new name and the gender loaded in
				// onCreate.
				new UserGradeEditTask(this, intent, null, newNickname, gender).execute();
			}
		}
	}

	/**
	 * Set to true by scrollToInput before it moves focus.
	 */
	boolean focusRequested;
	Handler handler = new NameHandler(this);

	final void hideKeyboard() {
		DensityUtil.hideKeyboard(nameInput);
		// Hides the keyboard first, then posts message 1 to the handler 200 ms later.
		handler.sendEmptyMessageDelayed(1, 200);
	}

	// Scrolls the form to the bottom and focuses the input so it stays above the keyboard
	final void scrollToInput() {
		focusRequested = true;
		((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
		nameInput.requestFocus();
		// Posts message 4 to the handler 100 ms after focus is requested.
		handler.sendEmptyMessageDelayed(4, 100);
	}

	@Override
	protected boolean finishSpecify() {
		// Closing through this path always hides the keyboard before reporting true to the base
		// class.
		hideKeyboard();
		return true;
	}

	@Override
	protected void onDestroy() {
		if (requestManager != null) {
			// Releasing and clearing the field means a second pass through onDestroy skips the
			// release.
			requestManager.release();
			requestManager = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On request code 1 with RESULT_OK the submission is run again; any exception is logged
		// instead of being thrown out of result delivery.
		if(requestCode == 1 && resultCode == RESULT_OK){
			try {
				submitNickname();
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
	}
	
	public final void onNicknameSaved(){
		// The session copy of the user info is updated with newNickname before the session refresh
		// and the lookups that follow.
		SessionUpdater.updateUserInfo(this, newNickname, null, null);
		ToastUtil.show(R.string.edit_nickname_success, 0);
		ShuCheng.refreshSession();

		// The stack is flushed before each lookup so the search sees its current state.
		ActivityStack.flush();
		BaseActivity act = (BaseActivity) ActivityStack
				.findActivity(new MetaDetailFilter(this));

		// The instanceof check guards the cast, since findActivity may return another type or
		// null.
		if (null != act && act instanceof MetaDetailActivity) {
			((MetaDetailActivity) act).doRefresh();
		}
		
		ActivityStack.flush();
		// The second lookup finds the profile screen so its nickname label shows the saved name
		// without reloading.
		act = (BaseActivity) ActivityStack.findActivity(new NameUserEditFinder(this));

		if (null != act && act instanceof NewUserEditActivity) {
			((NewUserEditActivity) act).setNickName(newNickname);
		}
		
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key is always consumed; confirmExit decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	final void confirmExit() {
		// The keyboard is hidden before the dialog shows or the activity finishes.
		DensityUtil.hideKeyboard(nameInput);
		
		if(isNameChanged()){
			CommonDialogBuilder mDialogBuilder = new CommonDialogBuilder(this);

			mDialogBuilder
					.setTitle(R.string.hite_humoral)
					.setMessage(R.string.user_edit_back)
					.setPositiveButton(R.string.label_yes,
							new NameExitYesListener(this))
					.setNegativeButton(R.string.label_no,
							new NameExitNoListener(this)).show();
		}
		else{
			finish();
		}
	}
}
