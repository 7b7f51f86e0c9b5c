/*
 * Shows a share menu as a dialog over a full-screen activity that has no title bar. The ShareData
 * comes from the "shareData" intent extra, or an empty one is created; an empty URL is replaced
 * with a default page. onCreate calls showDialog(0), which builds the menu in onCreateDialog. Taps
 * go to ShareClickListener, and the ShareHandler field is built with this activity. Static helpers
 * take the activity as an argument and handle SMS permission, image loading, URL suffixes and
 * network checks. Results from auth screens are passed to AuthCallbackHolder.handler, and dialogs
 * are dismissed on destroy.
 */
package com.baidu.shucheng91.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.AppSession;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.loader.ResourceLoader;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.CustomDialog;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.permission.PermissionRequest;
import com.baidu.shucheng91.permission.PermissionRequestBuilder;
import com.baidu.shucheng91.permission.PermissionType;
import com.baidu.shucheng91.share.common.AuthCallbackHolder;
import com.baidu.shucheng91.share.common.ShareData;
import com.baidu.shucheng91.share.tencent.TencentClient;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.WaitingDialog;
import com.baidu.shucheng91.util.style.DialogViewStyle;
import com.baidu.shucheng91.util.style.StyleApplier;
import com.baidu.shucheng91.wxapi.WeixinHelper;

public class ShareMenuActivity extends Activity {

	CustomDialog dialog;
	private WaitingDialog waiting;
	ShareData shareData;
	/**
	 * Both Weixin flags are read once when the activity is built, so they are not refreshed if the
	 * app's state changes while the menu is open.
	 */
	private boolean weixinAvailable = WeixinHelper.getInstance().canShareToFriend();
	private boolean weixinCircleAvailable = WeixinHelper.getInstance().canShareToTimeline();
	private boolean qqInstalled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flags are set before super.onCreate and before any
		// content exists, because requestWindowFeature fails once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.shareData = (ShareData)this.getIntent().getSerializableExtra("shareData");
		if (this.shareData == null) {
			shareData = new ShareData();
		}
		// The fallback covers both an extra that was never supplied and one whose URL is null or
		// empty, so the share paths always have a URL to work with.
		if (TextUtils.isEmpty(shareData.getUrl())) {
			shareData.setUrl("http://books.example/NewIndex.aspx");
		}
		this.qqInstalled = DensityUtil.isAppInstalled(this, "com.tencent.mobileqq");
		// The managed-dialog API calls onCreateDialog only the first time id 0 is shown and reuses
		// the result after that; the id is ignored there.
		this.showDialog(0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		this.dialog = new CommonDialogBuilder(this)
		.setTitle(R.string.note_share)
		.setNegativeButton(R.string.cancel, new DialogCancelListener(this))
		.create();
		CustomDialog dialog = this.dialog;
		View view = View.inflate(this, R.layout.layout_share_menu, null);
		
		view.findViewById(R.id.share_to_sina).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_to_tengxun).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_to_msg).setOnClickListener(shareClickListener);
		view.findViewById(R.id.share_to_email)
				.setOnClickListener(shareClickListener);
		// A Weixin row and its divider line are made visible, and made clickable, only when that
		// share target is available and no user is logged in; otherwise they keep their layout
		// visibility.
		if (weixinAvailable && !AppSession.getInstance().isLoggedIn()) {
			LinearLayout line = (LinearLayout) view
					.findViewById(R.id.share_to_weixin);
			line.setVisibility(View.VISIBLE);
			line.setOnClickListener(shareClickListener);
			view.findViewById(R.id.line_weixin).setVisibility(View.VISIBLE);
		}
		if (weixinCircleAvailable && !AppSession.getInstance().isLoggedIn()) {
			LinearLayout line = (LinearLayout) view
					.findViewById(R.id.share_to_weixin_circle);
			line.setVisibility(View.VISIBLE);
			line.setOnClickListener(shareClickListener);
			view.findViewById(R.id.line_weixin_circle).setVisibility(View.VISIBLE);
		}
		if (!qqInstalled) {
		} else {
		}

		// The style is applied after every row's visibility has been set, so rows shown above are
		// styled too.
		StyleApplier.getInstance().apply(DialogViewStyle.class, view);

		dialog.setCustomView(view);
		this.dialog.setOnKeyListener(new DialogKeyListener(this));
		return this.dialog;
	}

	/**
	 * This field is initialized when the activity is constructed, before onCreate, so it is ready
	 * when onCreateDialog attaches it.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	private Handler handler =new ShareHandler(this);

	/**
	 * If the SMS permission still has to be granted, the menu is dismissed first and
	 * SmsPermissionCallback resumes the flow; otherwise the SMS is sent at once.
	 */
	static void shareBySms(ShareMenuActivity activity) {
		PermissionRequestBuilder builder = new PermissionRequestBuilder(activity);
		builder.addPermission(PermissionType.SMS);
		PermissionRequest request = builder.build();
		if (request.isRequired()) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			request.request(new SmsPermissionCallback(activity));
		} else {
			activity.sendSms();
		}
	}

	/**
	 * appendSubject changes shareData in place. For example, title "A" with description "B"
	 * becomes "A B", and each further call appends the description again. Only the title goes into
	 * the SMS body, and the activity finishes right after the SMS app starts.
	 */
	final void sendSms() {
		appendSubject(this.shareData);
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent  = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", this.shareData.getTitle());  
		startActivity(intent);
		finish();
	}

	/**
	 * The image at the share data's image URL is fetched, and ImageLoadedCallback receives the
	 * activity, the data and the share type so it can carry on once loading ends.
	 */
	static void loadShareImage(ShareMenuActivity activity, ShareData shareData, int type) {
		new ResourceLoader().request(0, null, shareData.getImageUrl(), 0,
				new ImageLoadedCallback(activity, shareData, type));
	}

	/**
	 * The suffix is added as-is, so "u" with "?x=1" gives "u?x=1"; a null or empty URL is left
	 * unchanged.
	 */
	static void appendToUrl(ShareData shareData, String suffix) {
		String url = shareData.getUrl();
		if (!TextUtils.isEmpty(url)) {
			shareData.setUrl(url + suffix);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AuthCallbackHolder.handler is a static slot; results are forwarded only while some auth
		// flow has set it.
		if (AuthCallbackHolder.handler != null) {
			AuthCallbackHolder.handler.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Returns false and shows a message when there is no network connection.
	static boolean checkNetwork(ShareMenuActivity activity) {
		if (!DownloadManager.isNetworkAvailable()) {
			ToastUtil.showToast(activity.getString(R.string.common_message_netConnectFail));
			activity.hideWaiting();
			return false;
		}
		return true;
	}
	
	/**
	 * Stays false unless set elsewhere; once it is true, a pause that occurs while no share is in
	 * progress closes the dialogs and finishes the activity.
	 */
	boolean finishOnPause = false;
	
	@Override
	protected void onPause() {
		if (!shareData.isSharing() && this.finishOnPause) {
			this.dismissDialogs();
			finish();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialogs from outliving the activity's window before
		// TencentClient releases its hold on this activity.
		this.dismissDialogs();
		TencentClient.release(this);
		super.onDestroy();
	}

	private void dismissDialogs() {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		this.hideWaiting();
	}


	/**
	 * The dialog is created lazily on first use, so hideWaiting creates one even if it was never
	 * shown.
	 */
	public WaitingDialog getWaiting() {
		if (this.waiting == null) {
			this.waiting = new WaitingDialog(this);
		}
		return this.waiting;
	}


	public final void showWaiting() {
		if (!getWaiting().isShowing()) {
			getWaiting().setCancelable(true).show(1);
		}
	}


	public final void hideWaiting() {
		if (getWaiting().isShowing()) {
			getWaiting().dismiss();
		}
	}

	/**
	 * Does nothing for null data or an empty description; otherwise the description is joined to
	 * the title with a single space.
	 */
	static void appendSubject(ShareData shareData) {
		if (shareData == null) {
			return;
		}
		if (!TextUtils.isEmpty(shareData.getDescription())) {
			shareData.setTitle(shareData.getTitle() + " " + shareData.getDescription());
		}
	}
}
