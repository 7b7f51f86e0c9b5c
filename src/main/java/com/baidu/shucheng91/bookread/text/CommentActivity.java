/*
 * Lets the user rate a book and write a comment, then sends it to the server. The mode depends on
 * whether the launching intent carries an action URL. Without one, the book id and resource type
 * from the intent go into a query URL together with the score and the encoded content, and a
 * CommentSendThread sends it. With one, a title field is shown, the score is appended to that URL,
 * and content and title go as a POST body through DataPullover. Send stays disabled until the
 * content has a non-whitespace character, and leaving with text asks for confirmation first.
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
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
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

public class CommentActivity extends BaseActivity {
	/**
	 * Assigned only on the action-URL path of sendComment.
	 */
	DataPullover request;
	/**
	 * Action URL from the intent; when empty or absent, the activity is in book-comment mode and
	 * reads bookId and resType instead.
	 */
	String url;
	String bookId;
	/**
	 * Stays -1 when the intent has no resType, or when an action URL was given, because it is then
	 * never read.
	 */
	int resType = -1;

	View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);

		Intent intent = getIntent();
		url = intent.getStringExtra("ndAction_url");
		if (TextUtil.isEmpty(url)) {
			bookId = intent.getStringExtra("bookId");
			resType = intent.getIntExtra("resType", -1);
		}

		// One label per star count; the rating listener indexes this with the rating cast to int,
		// so index 0 is shown before any rating is given.
		String[] commentScoreStrings = getResources().getStringArray(R.array.commentScore);
		mainView = findViewById(R.id.comment_main);
		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		// Starts disabled; the text watcher below enables it once real content exists.
		findViewById(R.id.tv_send).setEnabled(false);
		EditText editText = (EditText) findViewById(R.id.editText_content);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					EditText et = (EditText) v;
					if (TextUtil.isEmpty(et.getText().toString())) {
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
				// Removes every whitespace run, so input made only of spaces and newlines counts
				// as empty and keeps send disabled.
				boolean b = TextUtil.isEmpty(s.toString().replaceAll("\\s*", ""));
				findViewById(R.id.tv_send).setEnabled(!b);
			}
		});
		editText.requestFocus();

		// 标题
		if (!TextUtil.isEmpty(url)) {
			// The title row exists only in action-URL mode, which is the only mode whose POST body
			// carries a title.
			findViewById(R.id.title_line).setVisibility(View.VISIBLE);
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			EditText editTitle = (EditText) findViewById(R.id.editText_title);
			editTitle.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						EditText et = (EditText) v;
						if (TextUtil.isEmpty(et.getText().toString())) {
							et.setText("");
						}
					}
				}
			});
			editTitle.clearFocus();
		}

		TextView commentscore = (TextView) findViewById(R.id.tv_rating_str);
		commentscore.setText(commentScoreStrings[0]);

		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Truncates the rating, e.g. 3.5 stars shows commentScoreStrings[3].
				commentscore.setText(commentScoreStrings[(int) rating]);
			}
		});

	}

	/**
	 * What 2 finishes the activity; every exit path posts it 200 ms after hiding the soft
	 * keyboard.
	 */
	Handler sendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				CommentActivity.this.finish();
				break;
			}
		}
	};

	// 发送评论
	void sendComment() {
		String content = ((EditText) mainView.findViewById(R.id.editText_content)).getText().toString();
		// Rejects null, empty and whitespace-only content with a toast.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			ToastUtil.show(R.string.comment_content_min_hint, 0);
			return;
		}
		if (TextUtil.isEmpty(url)) {
			// Book-comment mode allows at most 140 characters after trimming; action-URL mode
			// allows 5000.
			if (content.trim().length() > 140) {
				ToastUtil.show(R.string.comment_content_max_hint_read, 0);
				return;
			}
		} else {
			if (content.trim().length() > 5000) {
				ToastUtil.show(R.string.comment_content_max_hint, 0);
				return;
			}
			String title = ((EditText) mainView.findViewById(R.id.editText_title)).getText().toString();
			// The title limit counts the untrimmed length, so a title of 48 letters plus 3
			// trailing spaces (51) is rejected; a blank title is not checked.
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()) && title.length() > 50) {
				ToastUtil.show(R.string.comment_title_max_hint, 0);
				return;
			}
		}
		RatingBar rBar = (RatingBar) mainView.findViewById(R.id.ratingBar);
		// Book mode puts score and encoded content in the query; action mode appends only the
		// score and leaves content for the body. The score is truncated, e.g. 4.5 stars sends 4.
		String targetUrl = TextUtil.isEmpty(url)
				? new StringBuffer(UrlBuilder.build(UrlConstants.URL_SEND_COMMENT)).append("&resType=").append(resType)
						.append("&resId=").append(bookId).append("&scoreValue=").append((int) rBar.getRating())
						.append("&content=").append(URLEncoder.encode(content)).toString()
				: UrlBuilder.build(new StringBuffer(url).append("&score=").append((int) rBar.getRating()).toString());
		// Stops before the waiting indicator appears if no URL could be built.
		if (TextUtil.isEmpty(targetUrl)) {
			return;
		}
		// Avoids stacking a second waiting indicator on repeated taps.
		if (!isWaiting()) {
			showWaiting(false, 1, true);
		}
		if (TextUtil.isEmpty(url)) {
			new CommentSendThread(this, targetUrl).start();
		} else {
			byte[] body = buildPostBody();
			request = new DataPullover();
			request.getNdData(DataType.ACT, targetUrl, NdResultData.class, new CommentActionListener(this), body);
		}
	}

	// 构建post内容
	final byte[] buildPostBody() {
		// Reads content and title straight from the fields; both are URL-encoded before
		// ParamEncoder packs them, and on any exception the body is null.
		EditText tvContent = (EditText) mainView.findViewById(R.id.editText_content);
		String content = tvContent.getText().toString();
		EditText tvTitle = (EditText) mainView.findViewById(R.id.editText_title);
		String title = tvTitle.getText().toString();

		byte[] paramsStr = null;
		try {
			paramsStr = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(content)), new NameValuePair("title", URLEncoder.encode(title)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramsStr;
	}

	final void handleBack() {
		// Unlike the send check, any text, even only spaces, triggers the discard dialog.
		String content = ((EditText) findViewById(R.id.editText_content)).getText().toString();
		// 如果填写了内容,弹对话框
		if (!TextUtil.isEmpty(content)) {
			showDialog(0);
		} else {
			DensityUtil.hideSoftInput(mainView);
			sendHandler.sendEmptyMessageDelayed(2, 200);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed here so the hardware key takes the same confirm path as the on-screen
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; the single dialog confirms discarding the draft. Confirm hides the
		// keyboard and finishes after 200 ms, and cancel only dismisses it.
		return new CommonDialogBuilder(this).setTitle(R.string.hite_humoral).setMessage(R.string.comment_content_back).setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DensityUtil.hideSoftInput(mainView);
				sendHandler.sendEmptyMessageDelayed(2, 200);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).create();
	}

	Handler uiHandler = new CommentResultHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
