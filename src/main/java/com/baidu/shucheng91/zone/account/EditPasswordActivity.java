/*
 * Lets the user set a password, or change it when a session is logged in. Without a login the
 * title reads "set password" and the old-password row is hidden, so only a new password is needed.
 * submitPassword checks the new password, encodes each password with CipherUtil, URL-encodes it
 * into a query on PASSWORD_URL and sends it through DataPullover. PasswordSubmitCallback reports
 * back through onSubmitResult, which refreshes any open MetaDetailActivity on success and shows
 * either the server message or a default toast. focusOnOldPwd chooses which field scrollToInput
 * focuses.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.common.ActivityStack;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class EditPasswordActivity extends BaseActivity {

	/**
	 * Its visibility decides whether isInputComplete needs the old password and whether
	 * submitPassword sends it.
	 */
	View oldPwdLayout;
	EditText oldPwdInput, newPwdInput;
	TextView submitButton;
	private DataPullover requestManager;

	private View.OnClickListener clickListener = new PasswordClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_password);
		requestManager = new DataPullover();

		TextView view = (TextView) findViewById(R.id.name_label);
		
		// Without a login the title becomes "set password"; the same check hides the old-password
		// row below.
		if(!SessionManager.isLoggedIn()){
			view.setText(getResources().getString(R.string.set_password));
		}
		else{
			view.setText(getResources().getString(R.string.edit_password));
		}

		View backView = findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		backView.setOnClickListener(clickListener);

		submitButton = (TextView) findViewById(R.id.btn_login);
		submitButton.setOnClickListener(clickListener);
		// The submit button starts disabled and is only enabled from outside onCreate.
		submitButton.setEnabled(false);
		
		oldPwdLayout = findViewById(R.id.old_pwd);
		if (!SessionManager.isLoggedIn()) {
			oldPwdLayout.setVisibility(View.GONE);
		}

		oldPwdInput = (EditText) findViewById(R.id.input_old_pwd);
		oldPwdInput.setOnFocusChangeListener(new OldPwdFocusListener(this));
		oldPwdInput.addTextChangedListener(new OldPwdTextWatcher(this));
		
		newPwdInput = (EditText) findViewById(R.id.input_new_pwd);
		newPwdInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
		newPwdInput.addTextChangedListener(new NewPwdTextWatcher(this));

		View panel = findViewById(R.id.panel_content);
		panel.setOnClickListener(new PasswordPanelClickListener(this));

		MyLinearLayout ime = (MyLinearLayout) findViewById(R.id.ime);
		ime.setOnResizeListener(new PasswordResizeListener(this));
	}

	/**
	 * Starts true, so the first scrollToInput focuses the old-password field until something sets
	 * this to false.
	 */
	boolean focusOnOldPwd = true;
	boolean focusRequested;
	Handler handler = new PasswordHandler(this);

	// The old password is only required while its row is shown
	final boolean isInputComplete() {
		// With the row visible, old "" and new "abc" gives false; with the row hidden, new "abc"
		// alone gives true.
		if (oldPwdLayout != null && oldPwdLayout.getVisibility() == View.VISIBLE) {
			return oldPwdInput != null && !TextUtils.isEmpty(oldPwdInput.getText().toString())
					&& newPwdInput != null && !TextUtils.isEmpty(newPwdInput.getText().toString());
		}
		return newPwdInput != null && !TextUtils.isEmpty(newPwdInput.getText().toString());
	}

	final void submitPassword() throws UnsupportedEncodingException {
		if (oldPwdInput != null && newPwdInput != null) {
			// newPassword starts empty so a null text falls into the error branch below.
			String oldPassword, newPassword = "";

			if (newPwdInput.getText() != null
					&& newPwdInput.getText().toString() != null) {
				newPassword = newPwdInput.getText().toString();
			}

			// Only non-empty length is checked elsewhere, so this is where short passwords are
			// rejected: "12345" shows the error toast and refocuses the new field, while "123456"
			// goes through.
			if(!TextUtils.isEmpty(newPassword) && newPassword.length() >= 6){
				// The new password is encoded with CipherUtil using a fixed key string before it
				// enters the URL.
				String newPasswordEn = CipherUtil.getInstance().encode("n7=7=7d", newPassword);

				StringBuffer sbf = new StringBuffer(
						UrlConstants.PASSWORD_URL);
				// The old password is sent only when the user is logged in and its row is visible;
				// otherwise only newpsw is appended.
				if (SessionManager.isLoggedIn()
						&& oldPwdLayout.getVisibility() == View.VISIBLE) {
					oldPassword = oldPwdInput.getText().toString();
					String oldPasswordEn = CipherUtil.getInstance().encode("n7=7=7d", oldPassword);
					// The encoded value is URL-encoded because it goes into the query string.
					sbf.append("&oldpsw=").append(UrlBuilder.encode(oldPasswordEn));
				}
				sbf.append("&newpsw=").append(UrlBuilder.encode(newPasswordEn));
				// A waiting indicator is shown before the request is issued;
				// PasswordSubmitCallback receives the encoded new password along with the
				// response.
				showWaiting(0);
				requestManager.request(DataType.ACT, 7001,
						UrlBuilder.build(sbf.toString()),
						EditAccountData.class, null, null,
						new PasswordSubmitCallback(this,newPasswordEn), true);
			}
			else{
				ToastUtil.show(
						R.string.session_message_passwordError, 0);
				newPwdInput.requestFocus();
			}
		}
	}

	/**
	 * On success it refreshes any open MetaDetailActivity, shows the server message centered or
	 * the default success toast, and hides the keyboard; on failure it shows the message or the
	 * default failure toast and leaves the keyboard alone.
	 */
	final void onSubmitResult(String message, boolean success) {
		if (success) {
			// The stack is flushed before the lookup so the search sees its current state.
			ActivityStack.flush();
			BaseActivity act = (BaseActivity) ActivityStack.findActivity(new MetaDetailFilter(this));
			if (null != act && act instanceof MetaDetailActivity) {
				((MetaDetailActivity) act).doRefresh();
			}
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.showStringAt(message, Gravity.CENTER, 0);
			} else {
				ToastUtil.show(R.string.usergrade_edit_success, 0);
			}
			hideKeyboard();
		} else if (!TextUtils.isEmpty(message)) {
			ToastUtil.showStringAt(message, Gravity.CENTER, 0);
		} else {
			ToastUtil.show(R.string.usergrade_edit_fail, 0);
		}
	}

	final void hideKeyboard() {
		// Both fields are hidden from the keyboard because either may hold focus; message 1 is
		// then posted to the handler 200 ms later.
		DensityUtil.hideKeyboard(oldPwdInput);
		DensityUtil.hideKeyboard(newPwdInput);
		handler.sendEmptyMessageDelayed(1, 200);
	}

	// Scrolls the form to the bottom and focuses the last active input
	final void scrollToInput() {
		focusRequested = true;
		((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
		// focusOnOldPwd picks which field gets focus after the scroll; message 4 follows 100 ms
		// later.
		if (focusOnOldPwd) {
			oldPwdInput.requestFocus();
		} else {
			newPwdInput.requestFocus();
		}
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
		// On request code 1 with RESULT_OK the submission runs again; UnsupportedEncodingException
		// and other exceptions are logged, not rethrown.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				submitPassword();
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
	}
}
