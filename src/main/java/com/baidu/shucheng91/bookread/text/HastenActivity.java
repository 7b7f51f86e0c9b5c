/*
 * Opens the urge screen for a book. It reads the action URL, book id and resource type from the
 * intent as strings and wires the back button to finish. It then shows a waiting indicator and
 * starts a HastenLoadThread with this activity.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.netprotocol.NdMyUrgeInfoData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;

import java.util.ArrayList;

public class HastenActivity extends BaseActivity {

	private ArrayList<View> views = new ArrayList<View>();

	View rootView;
	NdMyUrgeInfoData urgeInfo;
	String bookId;
	String resType;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hasten);

		Intent intent = getIntent();
		url = intent.getStringExtra("ndAction_url");
		bookId = intent.getStringExtra("bookId");
		resType = intent.getStringExtra("resType");

		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HastenActivity.this.finish();
			}
		});

		// 显示加载页面
		if (!isWaiting()) {
			// Skipped when an indicator is already showing, so none is stacked.
			showWaiting(false, 1);
		}

		new HastenLoadThread(this).start();
	}

	private int waitCount = 0;

	Handler handler = new HastenResponseHandler(this);

	private Handler handler2 = new HastenCountdownHandler(this);

	Handler urgeHandler = new HastenUrgeHandler(this);

	private long lastClickTime = 0;
}
