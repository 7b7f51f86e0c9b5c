/*
 * Shows binding status for two share accounts and offers a bind or unbind button for each.
 * onCreate loads each session once, then sets the icon, user name and button text for each account
 * from its bound state. Sina's state comes from the session object, while Tencent's comes from the
 * static TencentSession.isUnbound. Bind taps go to listener objects given this activity. Callers
 * report updates and failures through notifyShareUpdated and notifyShareFailed, which send
 * messages 1 and 0 to ShareSetHandler. refreshTencentUi switches the Tencent row to its bound
 * look.
 */
package com.baidu.shucheng91.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.share.common.AuthCallbackHolder;
import com.baidu.shucheng91.share.common.SinaAccount;
import com.baidu.shucheng91.share.common.TencentAccount;
import com.baidu.shucheng91.share.sina.SinaSession;
import com.baidu.shucheng91.share.tencent.TencentSession;
import com.baidu.shucheng91.share.tencent.TencentUserInfo;

public class ShareSetActivity extends BaseActivity {

	ImageView sinaImage;
	TextView sinaUser;
	Button sinaBind;
	ImageView tencentImage;
	TextView tencentUser;
	Button tencentBind;
	private TextView backView;
	private TextView nameLabel;
	private Handler handler = new ShareSetHandler(this);
	SinaSession sinaSession;
	TencentSession tencentSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_share_set);
		nameLabel = (TextView) findViewById(R.id.name_label);
		nameLabel.setText(R.string.share_setting);
		backView = (TextView) findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        backView.setOnClickListener(new ShareSetBackListener(this));
		// A session is fetched only if the field is still null, so a session already assigned
		// before onCreate is kept.
		if (sinaSession == null) {
			sinaSession = SinaAccount
					.getSession(this);
		}
        sinaImage = (ImageView) findViewById(R.id.sina_img);
        sinaUser = (TextView) findViewById(R.id.sina_user);
        sinaBind = (Button) findViewById(R.id.sina_bind);
        sinaBind.setOnClickListener(new SinaBindListener(this));
        // The Sina branch tests for bound and the Tencent branch below tests for unbound, so their
        // if and else bodies are in reverse order.
        if (this.sinaSession.isBound()) {
        	sinaImage.setImageResource(R.drawable.sina_in_icon);
        	sinaUser.setText(SinaAccount.getUserName(this));
        	sinaUser.setVisibility(View.VISIBLE);
        	sinaBind.setText(getString(R.string.unbind));
        } else {
        	sinaImage.setImageResource(R.drawable.sina_out_icon);
        	sinaUser.setText("");
        	sinaUser.setVisibility(View.GONE);
            sinaBind.setText(getString(R.string.bind));
        }
        if (tencentSession == null) {
		tencentSession = TencentAccount
				.getSession(this);
        }
        tencentImage = (ImageView) findViewById(R.id.tengxun_img);
        tencentUser = (TextView) findViewById(R.id.tengxun_user);
        tencentBind = (Button) findViewById(R.id.tengxun_bind);
        tencentBind.setOnClickListener(new TencentBindListener(this));
        // When bound, the displayed name is read from the stored TencentUserInfo under the "NAME"
        // key.
        if (TencentSession.isUnbound(this)) {
        	tencentImage.setImageResource(R.drawable.tencent_out_icon);
        	tencentUser.setText("");
        	tencentUser.setVisibility(View.GONE);
        	tencentBind.setText(getString(R.string.bind));
        } else {
        	tencentImage.setImageResource(R.drawable.tencent_in_icon);
        	tencentUser.setText(TencentUserInfo.getValue(this, "NAME"));
        	tencentUser.setVisibility(View.VISIBLE);
        	tencentBind.setText(getString(R.string.unbind));
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (AuthCallbackHolder.handler != null) {
			AuthCallbackHolder.handler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Instead of touching views here, the method posts message 1, which ShareSetHandler handles on
	 * its own looper.
	 */
	public final void notifyShareUpdated() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Each view is null-checked, so calling this before onCreate has assigned them does nothing
	 * for those views. It only ever sets the bound state; it has no path back to the unbound look.
	 */
	public final void refreshTencentUi() {
        if (tencentImage != null) {
        	tencentImage.setImageResource(R.drawable.tencent_in_icon);
        }
        if (tencentBind != null) {
        	tencentBind.setText(getString(R.string.unbind));
        }
        if (tencentUser != null) {
        	tencentUser.setText(TencentUserInfo.getValue(this, "NAME"));
        	tencentUser.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Posts message 0, the failure counterpart of notifyShareUpdated.
	 */
	public final void notifyShareFailed() {
		this.handler.sendEmptyMessage(0);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first back press, with no repeat, and only when canClickBack allows
		// it. The return value is false in every case, so the key event is never marked as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 
				&& this.canClickBack()) {
			this.finish();
		}
		return false;
	}

	// Returns false and shows a message when there is no network connection.
	static boolean checkNetwork(ShareSetActivity activity) {
		if (!DownloadManager.isNetworkAvailable()) {
			ToastUtil.showToast(activity.getString(R.string.common_message_netConnectFail));
			activity.hideWaiting();
			return false;
		}
		return true;
	}
}
