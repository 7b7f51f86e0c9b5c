/*
 * Collects a phone number and asks the server to send a verification code to it. onCreate reads
 * the phoneNumber, checktype and bindLocationId extras and pre-fills the input. When checktype is
 * "1" it shows a bind tip from the zone config; otherwise it hides the image.
 * requestVerificationCode builds a query on SEND_CODE_URL and sends it through DataPullover with
 * PhoneSendCodeCallback. The callback's outcome arrives in onSendCodeResult, which shows a
 * reusable bottom popup for code -1 or a toast for code -2. onDestroy dismisses that popup's
 * dialog and releases the request manager.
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

import com.baidu.netprotocol.NdZoneConfigData;
import com.baidu.netprotocol.SendVerificationCodeData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.common.widget.dialog.BottomPopupDialog;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.BottomPopupSkin;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;

/**
 * 输入手机号码 页面
 */
public class InputPhoneNumberActivity extends BaseActivity {

	EditText phoneInput;
	TextView nextButton,hintView,bindTipView;
	private DataPullover requestManager;
	private String phoneNumber;
	/**
	 * checkType comes from the intent, is sent with every code request, and decides in onCreate
	 * whether the image or the bind tip is used.
	 */
	String checkType,bindLocationId;

	private View.OnClickListener clickListener = new PhoneClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_input_phone);
		// A missing extra yields null; a null or empty phoneNumber leaves the input blank.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		checkType = getIntent().getStringExtra("checktype");
		bindLocationId = getIntent().getStringExtra("bindLocationId");
		requestManager = new DataPullover();

		TextView view = (TextView) findViewById(R.id.name_label);
		view.setText(getResources().getString(R.string.input_phone_number));

		View backView = findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		backView.setOnClickListener(clickListener);

		nextButton = (TextView) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(clickListener);
		// The next button starts disabled and is only enabled from outside onCreate.
		nextButton.setEnabled(false);

		phoneInput = (EditText) findViewById(R.id.input_phone);
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		phoneInput.setOnTouchListener(new PhoneTouchListener(this));
		if(!TextUtils.isEmpty(phoneNumber)){
			phoneInput.setText(phoneNumber);
		}

		View panel = findViewById(R.id.panel_content);
		panel.setOnClickListener(new PhonePanelClickListener(this));

		MyLinearLayout ime = (MyLinearLayout) findViewById(R.id.ime);
		ime.setOnResizeListener(new PhoneResizeListener(this));

		hintView = (TextView) findViewById(R.id.hint);
		// Comparing the literal first also handles a null checkType, which hides the image.
		if (!"1".equals(checkType)) {
			findViewById(R.id.image).setVisibility(View.GONE);
		} else {
			NdZoneConfigData data = StyleViewBuilder.getZoneConfig();
			// Without a zone config the bind tip is neither filled nor made visible.
			if (null != data) {
				bindTipView = (TextView) findViewById(R.id.bind_tip);
				bindTipView.setText(data.bindMobileTips);
				bindTipView.setVisibility(View.VISIBLE);
			}
		}
	}

	boolean focusRequested;
	Handler handler = new PhoneHandler(this);


	/**
	 * The number is appended as given and checkType is sent alongside it; a waiting indicator is
	 * shown before the request goes out.
	 */
	final void requestVerificationCode(String phoneNumber) {
		StringBuffer sbf = new StringBuffer(UrlConstants.SEND_CODE_URL);
		sbf.append("&mobile=").append(phoneNumber);
		sbf.append("&checktype=").append(checkType);
		showWaiting(0);
		requestManager.request(DataType.ACT, 7001,
				UrlBuilder.build(sbf.toString()), SendVerificationCodeData.class,
				null, null, new PhoneSendCodeCallback(this), true);
	}

	// -1: the number is already bound, shown in a bottom popup; -2: show the server message
	final void onSendCodeResult(int code, String message) {
		if (code == -1) {
			// The popup view is built once and cached in popupView and popupContentView, so later
			// -1 results reuse it and its skin is applied only once.
			if (popupView == null) {
				View view = View.inflate(this, R.layout.layout_bottom_popwin, null);
				((TextView) view.findViewById(R.id.title))
						.setText(getString(R.string.phone_number_has_binding_title));
				((TextView) view.findViewById(R.id.content))
						.setText(getString(R.string.phone_number_has_binding_content));
				TextView button = (TextView) view.findViewById(R.id.one_button);
				button.setText(getString(R.string.phone_number_has_binding_btn));
				button.setOnClickListener(popupButtonListener);
				button.setVisibility(View.VISIBLE);
				SkinManager.getInstance().applySkin(BottomPopupSkin.class, view);
				popupView = view;
				popupContentView = popupView.findViewById(R.id.contentView);
			}
			// The dialog is also created lazily and kept, so onDestroy can dismiss it.
			if (bindingDialog == null) {
				bindingDialog = new BottomPopupDialog(this);
			}
			bindingDialog.showPopup(popupView, popupContentView);
		} else if (code == -2) {
			ToastUtil.showStringAt(message, Gravity.CENTER, 0);
		}
	}

	final void hideKeyboard() {
		// Hides the keyboard, then posts message 1 to the handler 200 ms later.
		DensityUtil.hideKeyboard(phoneInput);
		handler.sendEmptyMessageDelayed(1, 200);
	}

	// Scrolls the form to the bottom and focuses the phone input
	final void scrollToInput() {
		focusRequested = true;
		((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
		// focusRequested is set even when the input is missing; message 4 is posted 100 ms later
		// either way.
		if (phoneInput != null) {
			phoneInput.requestFocus();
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

	BottomPopupDialog bindingDialog;
	View popupView;
	View popupContentView;
	/**
	 * Field initializers run at construction, so this listener exists before the popup button
	 * first needs it.
	 */
	View.OnClickListener popupButtonListener = new PhoneBindPopupListener(this);

	@Override
	protected void onDestroy() {
		if (bindingDialog != null) {
			// The dialog is dismissed before release so it does not outlive the activity.
			bindingDialog.dismiss();
			bindingDialog = null;
		}
		if (requestManager != null) {
			requestManager.release();
			requestManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK repeats the code request, but only when the input still
		// holds a non-empty number.
		if (requestCode == 1 && resultCode == RESULT_OK && null != phoneInput && !TextUtils.isEmpty(phoneInput.getText())) {
			requestVerificationCode(phoneInput.getText().toString());
		}
	}
}
