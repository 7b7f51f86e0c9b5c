/*
 * Lets the user reply to a comment by posting text to the action URL from the intent. When a
 * username is given, the field starts as '@name:', and the focus listener clears it on focus while
 * the text still starts with '@' and ends with ':'. The pyh_tag extra switches hint, title and
 * messages, and a pyh_title extra adds a title to the POST body. Sending goes through DataPullover
 * with a ReplyActionListener. Leaving with text asks for confirmation, and sendHandler finishes
 * 200 ms after the keyboard is hidden.
 */
package com.baidu.shucheng91.bookread.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.network.NameValuePair;
import com.baidu.shucheng91.network.ParamEncoder;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.TextUtil;

import java.net.URLEncoder;

/**
 * 回复评论
 */
public class ReplyCommentActivity extends BaseActivity {
	/**
	 * Action URL from the intent; it is the only send target and gets no extra query parameters.
	 */
	String url;
	private String username;
	/**
	 * Sent as a title parameter only when non-empty.
	 */
	String title;
	boolean isPyh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reply_comment);
		Intent intent = getIntent();
		url = intent.getStringExtra("ndAction_url");
		username = intent.getStringExtra("ndAction_username");
		title = intent.getStringExtra("pyh_title");
		isPyh = intent.getBooleanExtra("pyh_tag", false);
		rootView = findViewById(R.id.reply_comment_main);
		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		// 发送
		findViewById(R.id.tv_send).setEnabled(false);
		findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		EditText editText = (EditText) findViewById(R.id.editText_content);
		if (isPyh) {
			editText.setHint(R.string.comment_content_hint);
			((TextView)findViewById(R.id.tv_title)).setText(R.string.label_reply_comment_pyh);
		}
		if (!TextUtils.isEmpty(username)) {
			// E.g. 'reader' becomes '@reader:' with the cursor placed after the colon.
			username = "@" + username + ":";
			editText.setText(username);
			editText.setSelection(username.length());
		}
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					EditText et = (EditText) v;
					String text = et.getText().toString();
					// Clears any text of this shape, such as the untouched '@reader:' prefix, so
					// the user types a fresh reply.
					if (!TextUtils.isEmpty(text) && text.startsWith("@") && text.endsWith(":")) {
						et.setText("");
					}
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text keeps send disabled.
				findViewById(R.id.tv_send).setEnabled(!TextUtil.isEmpty(s.toString().replaceAll("\\s*", "")));
			}
		});
		// 防止自动聚焦
		editText.clearFocus();
		// Moving focus to send also keeps the focus listener from clearing the '@name:' prefix as
		// soon as the screen opens.
		findViewById(R.id.tv_send).requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed so the hardware key follows the same confirm path as the on-screen
			// back button.
			handleBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	final void handleBack() {
		String content = ((EditText) findViewById(R.id.editText_content)).getText().toString();
		// 如果填写了内容,弹对话框
		if (!TextUtil.isEmpty(content)) {
			// Any text, including the prefilled '@name:', triggers the discard dialog.
			showDialog(0);
		} else {
			DensityUtil.hideSoftInput(rootView);
			sendHandler.sendEmptyMessageDelayed(2, 200);
		}
	}
	
	View rootView;

	Handler uiHandler = new ReplyResultHandler(this);

	Handler sendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				finish();
				break;
			}
		}
	};

	// 发送评论
	void sendComment() {
		// The indicator is shown before validation, so each rejecting branch below calls
		// hideWaiting.
		if (!isWaiting()) {
			showWaiting(false, 1, true);
		}
		String topic = ((EditText) rootView.findViewById(R.id.editText_content)).getText().toString();
		if (!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(topic.trim())) {
			// The limit is on the untrimmed length: 5000 characters.
			if (topic.length() > 5000) {
				if (isPyh) {
					ToastUtil.show(R.string.comment_content_max_hint, 0);
				} else {
					ToastUtil.show(R.string.reply_comment_content_max_hint, 0);
				}
				hideWaiting();
			} else {
				byte[] body = null;
				try {
					if (!TextUtils.isEmpty(title)) {
						body = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(topic)),
								new NameValuePair("title", URLEncoder.encode(title)));
					} else {
						body = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(topic)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Content and title travel only in the body, which is null if encoding threw.
				String targetUrl = UrlBuilder.build(url);
				new DataPullover().getNdData(DataType.ACT, targetUrl, NdResultData.class, new ReplyActionListener(this), body);
			}
		} else {
			if (isPyh) {
				ToastUtil.show(R.string.comment_content_min_hint, 0);
			} else {
				ToastUtil.show(R.string.reply_comment_content_empty, 0);
			}
			hideWaiting();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; pyh mode reuses the comment discard message. Confirm hides the
		// keyboard and finishes after 200 ms, and cancel only dismisses.
		CommonDialogBuilder builder = new CommonDialogBuilder(this).setTitle(R.string.hite_humoral);
		if (isPyh) {
			builder.setMessage(R.string.comment_content_back);
		} else {
			builder.setMessage(R.string.reply_content_back);
		}
		builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DensityUtil.hideSoftInput(rootView);
				sendHandler.sendEmptyMessageDelayed(2, 200);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
