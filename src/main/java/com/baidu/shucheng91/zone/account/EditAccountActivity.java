/*
 * Lets a newly logged-in user set a nickname and, if the account has none, a password, and shows
 * the current avatar. onCreate fills the avatar from the image cache, scaled and rounded, or
 * starts a download. It also pre-fills the nickname from the stored personal data and hides the
 * password section when SessionManager reports a password exists. saveAccountInfo checks the input
 * and sends one edit request whose callback gets the trimmed name and encoded password.
 * onAccountUpdated then refreshes the session and any open detail page, and exitWithResult leaves,
 * opening a result page when a message was passed in.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

public class EditAccountActivity extends BaseActivity {
	
	/** 昵称 */
	EditText nameInput;
	/** 密码 */
	EditText pwdInput;
	/** 用户头像 */
	ImageView avatarView;
	/** 完成按钮 */
	TextView completeButton;
	
	/** 设置密码 */
	private View pwdLayout;
	/** 头像 */
	private View headView;
	/** 软键盘是否弹出的标志位 */
	boolean panelScrolled;

	/** {@link #avatarView} ImageView大小 */
	ImageSize avatarSize;
	/** 网络请求管理 */
	private DataPullover requestManager;
	/** 图片下载管理 */
	private DrawablePullover imageLoader;
	/** 上传头像管理类 */
	AvatarHelper avatarUploader;

	/** 跳转页面时的提示 */
	private String resultMessage;
	/** 用户头像地址 */
	private String avatarUrl = "";
	/** 昵称 */
	String nickName = "";
	/** 密码 */
	String password = "";

	/** 焦点是否在昵称输入框 */
	boolean focusOnName = true;
	
	/** {@link #avatarUploader}的回调 */
	private AvatarCallback uploadListener = new ItemClickListener(this);
	/** 点击事件监听 */
	private View.OnClickListener clickListener = new LayerCallback2(this);
	/** 处理软键盘弹出和退出页面的消息 */
	Handler handler = new AnimationEndListener(this);

	/** 软键盘收起时重置标志位 */
	void resetPanelScrolled() {
		panelScrolled = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_edit_account);
		
		resultMessage = getIntent().getStringExtra("message");

		requestManager = new DataPullover();
		imageLoader = new DrawablePullover();

		NdPersonalData personalData = ShuCheng.getNdPersonalData();
		if (personalData != null) {
			avatarUrl = personalData.userHeadImgUrl;
			nickName = personalData.nickName;
		}
		// The avatar area is the background image size minus 5 dp per side. For example, an 80×80
		// px background with 5 dp = 10 px gives a 70×70 px avatar.
		avatarSize = BitmapUtil.getImageSize(R.drawable.binding_avatar_bg);
		avatarSize.height -= DensityUtil.dipToPx(5f);
		avatarSize.width -= DensityUtil.dipToPx(5f);

		avatarUploader = new AvatarHelper(this, uploadListener);

		TextView name = (TextView) findViewById(R.id.name_label);
		name.setText(getResources().getString(R.string.personal_info));
		
		TextView completeView = (TextView) findViewById(R.id.right_view);
		completeView.setVisibility(View.VISIBLE);
		completeView.setText(R.string.skip);
		completeView.setBackgroundResource(R.drawable.btn_topbar_edge_selector);
		completeView.setOnClickListener(clickListener);

		completeButton = (TextView) findViewById(R.id.complete);
		completeButton.setOnClickListener(clickListener);

		completeButton.setEnabled(false);
		
		headView = findViewById(R.id.head);
		headView.setOnClickListener(clickListener);

		avatarView = (ImageView) findViewById(R.id.avatar);
		SkinManager.getInstance().applySkin(avatarView, 16, false);
		if (imageLoader != null) {
			Drawable avatar = imageLoader.getCachedDrawable(avatarUrl);
			// On a cache miss the download is handled by EffectCallbackImpl. On a hit the bitmap
			// is scaled to avatarSize and rounded right away.
			if (BitmapUtil.isInvalid(avatar)) {
				imageLoader.pullDrawable(avatarUrl, 0,
						new EffectCallbackImpl(this));
			} else {
				Bitmap bitmap = ((BitmapDrawable) avatar).getBitmap();
				bitmap = Bitmap.createScaledBitmap(bitmap, avatarSize.width,
						avatarSize.height, true);
				Bitmap temp = BitmapUtil.toRoundCorner(bitmap, avatarSize.width,
						avatarSize.height);
				avatarView.setImageBitmap(temp);
			}
		}

		nameInput = (EditText) findViewById(R.id.name);
		if (!TextUtils.isEmpty(nickName)) {
			nameInput.setText(nickName);
			nameInput.setSelection(nickName.length());
		}
		nameInput.setOnFocusChangeListener(new JumpTouchListener(this));
		nameInput.addTextChangedListener(new JumpSeekListener(this));

		pwdLayout = findViewById(R.id.pwd_layout);
			
		pwdInput = (EditText) findViewById(R.id.pwd);
		// Accounts that already have a password get no password field, so saveAccountInfo skips
		// the password check for them.
		if (SessionManager.hasPassword()) {
			View pwdHintLayout = findViewById(R.id.pwd_hint_layout);
			if (pwdHintLayout != null) {
				pwdHintLayout.setVisibility(View.GONE);
			}
			
			pwdLayout.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(password)) {
				pwdInput.setText(password);
			}
			pwdInput.setOnFocusChangeListener(new SeekBarListener(this));
			pwdInput.addTextChangedListener(new GalleryTouchListener(this));
		}

		findViewById(R.id.panel_content).setOnClickListener(
				new PreviewThread(this));

		((MyLinearLayout) findViewById(R.id.ime))
				.setOnResizeListener(new CancelClickListener(this));

	}

	/** 昵称或密码是否被修改 */
	boolean isInfoChanged() {
		// Compares the current field text with the nickname and password held when the page was
		// set up.
		return !nickName.equals(nameInput.getText().toString())
				|| !password.equals(pwdInput.getText().toString());
	}

	/** 提交修改用户信息 */
	final void saveAccountInfo () {
		String lastName = "";
		if (nameInput != null && nameInput.getText() != null
				&& nameInput.getText().toString() != null) {
			lastName = nameInput.getText().toString().trim();
		}

		// A name of only spaces trims to empty and is rejected with a toast, and focus moves back
		// to the name field.
		if (TextUtils.isEmpty(lastName)) {
			ToastUtil.show(R.string.usergrade_edit_null_alert, 0);
			nameInput.requestFocus();
			return;
		}

		String lastPwd = "";
		// The password is checked only when its section is visible. An empty password is allowed
		// and simply left out; 1 to 5 characters is rejected, so "abc12" fails and "abc123"
		// passes.
		if (pwdLayout != null && pwdLayout.getVisibility() == View.VISIBLE) {
			if (pwdInput != null && pwdInput.getText() != null
					&& pwdInput.getText().toString() != null) {
				lastPwd = pwdInput.getText().toString();
			}
			if (!TextUtils.isEmpty(lastPwd) && lastPwd.length() < 6) {
				ToastUtil.show(R.string.session_message_passwordError, 0);
				pwdInput.requestFocus();
				return;
			}
		}

		StringBuffer query = new StringBuffer(UrlConstants.EDIT_ACCOUNT_URL);
		// The nickname is URL encoded, as is the password below.
		query.append("&newnickname=").append(UrlBuilder.encode(lastName));
		String encodePwd = null;
		if (!TextUtils.isEmpty(lastPwd)) {
			try {
				// The password is encrypted first and then URL-encoded. If encryption throws,
				// newpsw is left out and encodePwd stays null for the callback.
				encodePwd = CipherUtil.getInstance().encode("YOUR_ENCRYPT_KEY",
						lastPwd);
				query.append("&newpsw=").append(UrlBuilder.encode(encodePwd));
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}

		showWaiting(0);
		requestManager.requestData(DataType.ACT,
				7001,
				UrlBuilder.build(query.toString()), EditAccountData.class, null,
				null, new BookmarkCallback(this, lastName, encodePwd), true);
	}

	/** 修改失败时的提示 */
	static void showEditFailed(String message) {
		// A server message is shown centered. An empty or null message falls back to the generic
		// failure string.
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.showStringAt(message, Gravity.CENTER, 0);
		} else {
			ToastUtil.show(R.string.usergrade_edit_fail, 0);
		}
	}

	public final void onAccountUpdated (boolean exitAter) {
		// The session is refreshed before the detail page is asked to reload, so it reloads with
		// the updated data.
		ShuCheng.refreshSession();
		BaseActivity personalStation = (BaseActivity) ActivityStack.getInstance().findActivity(new MetaDetailFilter(this));
		if (personalStation != null && personalStation instanceof MetaDetailActivity) {
			((MetaDetailActivity) personalStation).doRefresh();
		}
		if (exitAter) {
			exitWithResult();
		}
	}
	
	/** 退出页面，有提示信息时显示结果页 */
	final void exitWithResult () {
		DensityUtil.hideSoftInput(nameInput);
		DensityUtil.hideSoftInput(pwdInput);
		// The result page is opened only when a message was passed in. In every case this page
		// finishes.
		if (!TextUtils.isEmpty(resultMessage)) {
			Intent intent = new Intent(this, ShowResultActivity.class);
			intent.putExtra("dialogId", 1);
			intent.putExtra("message", resultMessage);
			startActivity(intent);
		}
		finish();
	}

	/** 软键盘弹出时滚动到底部并让当前输入框获取焦点 */
	void scrollPanelToBottom() {
		panelScrolled = true;
		((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
		// focusOnName decides which field takes focus after the scroll.
		if (focusOnName) {
			nameInput.requestFocus();
		} else {
			pwdInput.requestFocus();
		}
		handler.sendEmptyMessageDelayed(4, 100);
	}

	@Override
	protected boolean finishSpecify() {
		// Unlike the phone check page, this does not hide the keyboard here; exit is only posted
		// to the handler after 200 ms.
		handler.sendEmptyMessageDelayed(1, 200);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (requestManager != null) {
			requestManager.destroy();
			requestManager = null;
		}
		if (imageLoader != null) {
			// Pending downloads are cancelled before the cache is cleared and the loader
			// destroyed.
			imageLoader.cancelAll();
			imageLoader.clearCache();
			imageLoader.destroy();
			imageLoader = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with RESULT_OK submits the form again. Any other result, including request 1
		// that did not return OK, goes to avatarUploader.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			saveAccountInfo();
		} else if (avatarUploader != null) {
			avatarUploader.handleResult(requestCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves at once through exitWithResult, with no confirmation, even when fields
			// were changed.
			exitWithResult();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
