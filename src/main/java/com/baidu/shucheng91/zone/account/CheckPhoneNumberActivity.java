/*
 * Verifies a phone number with an SMS code, either logging in with that number or binding it to
 * the account. The previous screen passes the phone number, check type, location id and the first
 * send result through the intent. updateSendState turns that result into either a running
 * countdown or an error line, and showError is the one path that stops the countdown and sets
 * whether "resend" is clickable. A submitted code goes to LoginTask, whose outcome returns through
 * onLoginResult, or to a bind request answered by BindPhoneCallback. On success the page finishes
 * the account and phone-input pages it finds in ActivityStack before leaving.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.BindingPhoneNumberData;
import com.baidu.netprotocol.SendVerificationCodeData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.CustomDialog;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.LoginParams;
import com.baidu.shucheng91.zone.sessionmanage.SessionHelper;
import com.baidu.shucheng91.zone.sessionmanage.task.LoginTask;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class CheckPhoneNumberActivity extends BaseActivity {
	
	/** 输入验证码输入框 */
	EditText inputCode;
	/** "下一步"按钮 */
	TextView nextButton;
	/** "编辑手机号码"按钮 */
	private ImageView editPhone;
	/** 点击"重新获取验证码"进行的提示信息 */
	TextView localHint;
	/** 错误信息 */
	TextView errorHint;
	TextView hintCenter;
	/**
	 * Its visibility also serves as the "countdown running" flag that confirmExit reads.
	 */
	View countdownView;
	
	/**
	 * Shows the phone number formatted into the send-code hint string.
	 */
	private TextView hintPhone;
	/** 底部布局 */
	View bottomView;
	/** "重新获取验证码"按钮 */
	View resendCode;

	/** 软键盘是否弹出的标志位 */
	boolean panelScrolled;

	/** 手机号码 */
	String phoneNumber;
	/** 验证类型 */
	String checkType;
	/** 绑定手机时提交的locationId */
	String bindLocationId;
	/** 上次验证失败的验证码 */
	String lastCode;
	/** 网络请求管理类 */
	DataPullover requestManager;
	/** 倒计时 */
	private TouchListener countDownTimer;
	private View questionView;
	/** 下次可发送验证码时间 */
	private int nextSendTime;
	/** 验证码发送状态值 <ul><li>1、3、4：开始倒计时</li>
	 * <li>2：发送失败，不可重新获取验证码</li>
	 * <li>其他：发送失败，可以重新获取验证码</li></ul> */
	private int sendState;
	/** 验证码发送状态时服务端返回的提示信息 */
	private String message;
	/** 点击事件监听 */
	private View.OnClickListener clickListener = new CheckClickListener(this);
	/** 处理软键盘弹出和退出页面的消息 */
	Handler handler = new CheckHandler(this);

	/** 软键盘收起时重置标志位 */
	void resetPanelScrolled() {
		panelScrolled = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_check_phone);
		
		// Intent extras are read before any view is set up, because updateSendState at the end of
		// onCreate depends on them.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		checkType = getIntent().getStringExtra("checktype");
		bindLocationId = getIntent().getStringExtra("bindLocationId");
		// A missing nextSendTime becomes 0, which updateSendState replaces with the 60-second
		// default.
		nextSendTime = getIntent().getIntExtra("nextSendTime", 0);
		// A missing sendState defaults to 2, so the page opens with an error and a disabled resend
		// button.
		sendState = getIntent().getIntExtra("sendState", 2);
		message = getIntent().getStringExtra("message");

		requestManager = new DataPullover();

		TextView name = (TextView) findViewById(R.id.name_label);
		name.setText(getResources().getString(R.string.check_phone_number));

		View commonBack = findViewById(R.id.common_back);
		commonBack.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		commonBack.setOnClickListener(clickListener);

		hintPhone = (TextView) findViewById(R.id.hint_phone);
		hintPhone.setText(getString(R.string.send_verification_code_hint, phoneNumber));
		editPhone = (ImageView) findViewById(R.id.edit_phone);
		editPhone.setOnClickListener(clickListener);
	
		countdownView = findViewById(R.id.countdown);
		hintCenter = (TextView) findViewById(R.id.hint_center);
		localHint = (TextView) findViewById(R.id.local_hint);
		errorHint = (TextView) findViewById(R.id.error_hint);
		bottomView = findViewById(R.id.bottom);
		
		// Both the local variable and the field point to the same view; the field is what
		// showError later enables or disables.
		View resendCode = this.resendCode = findViewById(R.id.resend_code);
		resendCode.setOnClickListener(clickListener);
		
		questionView = findViewById(R.id.question);
		questionView.setOnClickListener(clickListener);

		nextButton = (TextView) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(clickListener);
		nextButton.setEnabled(false);

		inputCode = (EditText) findViewById(R.id.input_code);
		inputCode.setOnFocusChangeListener(new FocusListener(this));
		inputCode.addTextChangedListener(new CodeWatcher(this));
		inputCode.setOnTouchListener(new CodeTouchListener(this));

		findViewById(R.id.panel_content).setOnClickListener(new PanelClickListener(this));

		((MyLinearLayout) findViewById(R.id.ime)).setOnResizeListener(new ResizeListener(this));

		// Applies the first send result at once, so the page opens with either the countdown or an
		// error showing.
		updateSendState(sendState, nextSendTime, message);
	}

	/** 使用手机号码和验证码登录 */
	void submitLoginCode() {
		// An empty or missing code sends no request, but the countdown below is still cancelled.
		if (inputCode != null && !TextUtils.isEmpty(inputCode.getText())) {
			// Clearing lastCode marks that no rejected code is pending while this attempt runs.
			lastCode = "";
			String code = inputCode.getText().toString();
			String encodeCode = null;
			try {
				// If encoding throws, the error is only logged and encodeCode stays null when it
				// goes into the login params.
				encodeCode = CipherUtil.getInstance().encode("YOUR_ENCRYPT_KEY", code);
			} catch (Exception e) {
				LogUtil.error(e);
			}
			LoginParams params = new LoginParams();
			params.setAccount(phoneNumber);
			params.setPhoneNumber(phoneNumber);
			params.setPassword(encodeCode);
			params.setAutoLogin(1);
			params.setRememberPassword(1);
			params.setSaveAccount(1);
			// Account type and login type are both 5 for a phone-code login, and the code is
			// passed in the password slot.
			params.setAccountType(5);
			params.setLoginType(5);
			new LoginTask(this, params).execute(new String[0]);
		}
		// Runs whether or not a login was started.
		cancelCountdown();
	}

	/** 登录结果回调
	 * @param success 是否登录成功
	 * @param message 成功后传给下一个页面的提示信息
	 * @param errorMessage 失败时的提示信息
	 * @param editAccount 成功后是否进入编辑帐号页面 */
	public final void onLoginResult(boolean success, String message, String errorMessage, boolean editAccount) {
		if (success) {
			cancelCountdown();
			SessionHelper.saveLoginInfo(this, null, null, phoneNumber);
			// The filter result is cast to BaseActivity, so each instanceof check also keeps the
			// more specific finish call to the expected page type.
			BaseActivity changeAccount = (BaseActivity) ActivityStack.getInstance().findActivity(new FinishAccountFilter(this));
			if (changeAccount != null && changeAccount instanceof ChangeAccountActivity) {
				((ChangeAccountActivity) changeAccount).finish();
			}
			BaseActivity newChangeAccount = (BaseActivity) ActivityStack.getInstance().findActivity(new ResultActivityFilter(this));
			if (newChangeAccount != null && newChangeAccount instanceof NewChangeAccountActivity) {
				((NewChangeAccountActivity) newChangeAccount).finish();
			}
			// Passing true finishes the phone-input page and also removes it from ActivityStack.
			closeInputPhoneActivity(true);
			DensityUtil.hideSoftInput(inputCode);
			// Exactly one follow-up runs. editAccount opens EditAccountActivity with the message.
			// Otherwise checkType "1" opens ShowResultActivity as dialog 1. Any other type
			// refreshes MetaDetailActivity if it is on the stack, or else shows a toast.
			if (editAccount) {
				Intent intent = new Intent(this, EditAccountActivity.class);
				intent.putExtra("message", message);
				startActivity(intent);
			} else if ("1".equals(checkType)) {
				Intent intent = new Intent(this, ShowResultActivity.class);
				intent.putExtra("dialogId", 1);
				intent.putExtra("message", message);
				startActivity(intent);
			} else {
				BaseActivity inputPhoneActivity = (BaseActivity) ActivityStack.getInstance().findActivity(new InputPhoneFilter(this));
				if (inputPhoneActivity != null && inputPhoneActivity instanceof InputPhoneNumberActivity) {
					((InputPhoneNumberActivity) inputPhoneActivity).finish();
				}
				BaseActivity metaDetail = (BaseActivity) ActivityStack.getInstance().findActivity(new MetaDetailFilter(this));
				if (metaDetail != null && metaDetail instanceof MetaDetailActivity) {
					((MetaDetailActivity) metaDetail).setFlag(true);
					((MetaDetailActivity) metaDetail).doRefresh();
				} else {
					ToastUtil.show(R.string.change_account_success, 0);
				}
			}
			// This page finishes on every success branch.
			finish();
		} else {
			// Falls back to the weak-network string when the server gives no text. Passing true
			// leaves "resend" enabled.
			showError(TextUtils.isEmpty(errorMessage) ? getString(R.string.verification_code_net_weak) : errorMessage, true);
			if (inputCode != null && !TextUtils.isEmpty(inputCode.getText())) {
				// The rejected code is kept in lastCode, and the next button is disabled so the
				// same attempt is not repeated at once.
				lastCode = inputCode.getText().toString();
			}
			if (nextButton != null) {
				nextButton.setEnabled(false);
			}
		}
	}

	/** 提交验证码绑定手机号码 */
	void bindPhoneNumber() throws UnsupportedEncodingException {
		if (inputCode != null && !TextUtils.isEmpty(inputCode.getText())) {
			lastCode = "";
			String code = inputCode.getText().toString();
			// The phone number and locationId are appended as they are; only the code goes through
			// UrlBuilder.encode.
			StringBuffer query = new StringBuffer(UrlConstants.BIND_PHONE_URL);
			query.append("&mobilePhone=").append(phoneNumber);
			query.append("&checkCode=").append(UrlBuilder.encode(code));
			query.append("&locationId=").append(bindLocationId);
			showWaiting(0);
			requestManager.requestData(DataType.ACT, 7001, UrlBuilder.build(query.toString()),
					BindingPhoneNumberData.class, null, null, new BindPhoneCallback(this), true);
		}
	}

	/** 重新获取验证码 */
	void resendVerificationCode() {
		lastCode = "";
		StringBuffer query = new StringBuffer(UrlConstants.SEND_VERIFICATION_CODE_URL);
		query.append("&mobile=").append(phoneNumber);
		query.append("&checktype=").append(checkType);
		// The waiting indicator is shown before the request, and the result is handled by
		// SendCodeCallback.
		showWaiting(0);
		requestManager.requestData(DataType.ACT, 7001, UrlBuilder.build(query.toString()),
				SendVerificationCodeData.class, null, null, new SendCodeCallback(this), true);
	}

	/** 返回修改手机号码 */
	void editPhoneNumber() {
		DensityUtil.hideSoftInput(inputCode);
		// If the input page is still on the stack, it is left open and finishing this page returns
		// to it. Otherwise a new one is started with the same number, check type and location id.
		if (!closeInputPhoneActivity(false)) {
			Intent intent = new Intent(this, InputPhoneNumberActivity.class);
			intent.putExtra("phoneNumber", phoneNumber);
			intent.putExtra("checktype", checkType);
			intent.putExtra("bindLocationId", bindLocationId);
			startActivity(intent);
		}
		finish();
	}

	/** 查找{@link InputPhoneNumberActivity}页面
	 * @param updateSessionIfNeed 找到时是否关闭该页面并从页面栈中移除
	 * @return true:发现{@link InputPhoneNumberActivity} */
	final boolean closeInputPhoneActivity(boolean updateSessionIfNeed) {
		// The variable named viewCount is only a found/not-found flag.
		boolean viewCount = false;
		BaseActivity inputPhoneActivity = (BaseActivity) ActivityStack.getInstance().findActivity(new InputPhoneFilter(this));
		if (inputPhoneActivity != null) {
			if (inputPhoneActivity instanceof InputPhoneNumberActivity) {
				// When the flag is false the page is only detected, not closed, which is what
				// editPhoneNumber relies on.
				if (updateSessionIfNeed) {
					((InputPhoneNumberActivity) inputPhoneActivity).finish();
					ActivityStack.getInstance().removeActivity(inputPhoneActivity);
				}
				viewCount = true;
			}
		}
		return viewCount;
	}
	
	/** 隐藏键盘后延时处理退出 */
	final void dismissKeyboard () {
		DensityUtil.hideSoftInput(inputCode);
		// Message 1 is posted 200 ms after hiding the keyboard, so the keyboard can close before
		// the handler acts.
		handler.sendEmptyMessageDelayed(1, 200);
	}

	/** 软键盘弹出时滚动到底部并让验证码输入框获取焦点 */
	void scrollPanelToBottom() {
		panelScrolled = true;
		((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
		if (inputCode != null) {
			inputCode.requestFocus();
		}
		// A delayed message 4 follows the scroll and focus request.
		handler.sendEmptyMessageDelayed(4, 100);
	}

	@Override
	protected boolean finishSpecify() {
		// Returning true means the keyboard is hidden and exit goes through the handler, not an
		// immediate finish.
		dismissKeyboard();
		return true;
	}
	
	/** 更新验证码加载状态
	 * @param sendState 参考字段说明
	 * @param nextSendTime 参考字段说明
	 * @param resultMessage 参考字段说明 */
	final void updateSendState(int sendState, int nextSendTime, String resultMessage) {
		// For example, state 3 with nextSendTime 0 counts down 60 × 1000 = 60000 ms, and
		// nextSendTime 45 gives 45000 ms. State 2 shows the error with resend disabled, and any
		// other state shows it with resend enabled.
		if (sendState == 1 || sendState == 3 || sendState == 4) {
			long nextTime = nextSendTime;
			if (nextTime <= 0) {
				nextTime = 60;
			}
			countdownView.setVisibility(View.VISIBLE);
			localHint.setVisibility(View.GONE);
			errorHint.setVisibility(View.GONE);
			// A new timer replaces the field without cancelling the old one, so a second call
			// while running leaves the previous timer active.
			countDownTimer = new TouchListener(this, nextTime * 1000);
			countDownTimer.start();
			
		} else if (sendState == 2) {
			showError(resultMessage, false);
		} else {
			showError(resultMessage, true);
		}
	}

	/** 显示可以重新获取验证码的错误信息 */
	void showRetryError(String message) {
		showError(message, true);
	}
	
	/** 验证码发送错误 
	 * @param message 提示信息
	 * @param update true:可以点击"重新获取验证码" */
	final void showError(String message, boolean update) {

		// Stops the countdown first, so a timer callback cannot reshow the countdown over the
		// error.
		cancelCountdown();
		countdownView.setVisibility(View.GONE);
		localHint.setVisibility(View.GONE);
		resendCode.setEnabled(update);
		errorHint.setVisibility(View.VISIBLE);
		errorHint.setText(message);
		bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped before the request manager is destroyed and before the superclass
		// teardown.
		cancelCountdown();
		if (requestManager != null) {
			requestManager.destroy();
			requestManager = null;
		}
		super.onDestroy();
	}

	/** 取消倒计时 */
	final void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key is consumed here and sent through confirmExit, not the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/** 倒计时中弹出确认对话框，否则直接退出 */
	final void confirmExit () {
		boolean countDown = countdownView != null && countdownView.getVisibility() == View.VISIBLE;
		if (countDown) {
			// While the countdown is visible, back shows confirmation dialog 1 instead of leaving.
			showDialog(1);
		} else {
			dismissKeyboard();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialog dialog = null;
		switch (id) {
		case 1:
			dialog = new CommonDialogBuilder(this)
					.setPositiveButton(R.string.countdown_wait, new CountdownWaitListener(this))
					.setNegativeButton(R.string.cancel, new CountdownCancelListener(this)).create();

			// 7 dp in pixels, used as the top margin of each hint line and the bottom margin of
			// the last one.
			int padding = DensityUtil.dipToPx(7f);
			
			// Three centered text lines are stacked vertically in one custom view for the dialog
			// body.
			LinearLayout hintLayout = new LinearLayout(this);
			hintLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lparams.gravity = Gravity.CENTER;
			hintLayout.setLayoutParams(lparams);
			
			TextView hint = new TextView(this);
			hint.setText(getString(R.string.countdown_hint1));
			hint.setTextColor(getResources().getColor(R.color.com_tenpay_info_text));
			hint.setTextSize(16);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = padding;
			hintLayout.addView(hint, lp);
			
			hint = new TextView(this);
			hint.setText(getString(R.string.countdown_hint2));
			hint.setTextColor(getResources().getColor(R.color.com_tenpay_info_text));
			hint.setTextSize(16);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = padding;
			hintLayout.addView(hint, lp);
			
			hint = new TextView(this);
			hint.setText(getString(R.string.countdown_hint3));
			hint.setTextColor(getResources().getColor(R.color.com_tenpay_info_text));
			hint.setTextSize(16);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = padding;
			lp.bottomMargin = padding;
			hintLayout.addView(hint, lp);

			dialog.setCustomView(hintLayout);
			// Touching outside the dialog cancels it, which leaves the page and countdown as they
			// were.
			dialog.setCanceledOnTouchOutside(true);
			break;

		default:
			break;
		}
		return dialog;
	}
}
