/*
 * Lets the user give coins to a book, picking one of six preset amounts or typing a custom one,
 * with an optional message. onCreate reads the intent, shows a waiting indicator and starts a
 * RewardPageLoader. initView needs userInfo, since it reads avatar, name and balance from it, and
 * it builds the coin grid and wires the listeners. sendReward validates through buildRewardUrl. It
 * then sends either by a RewardSendThread with everything in the query, when no action URL was
 * given, or by a DataPullover POST whose body comes from buildRewardBody.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.netprotocol.NdResultData;
import com.baidu.netprotocol.NdRewardInfoData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.ImageOptions;
import com.baidu.shucheng91.common.ImageResources;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.network.NameValuePair;
import com.baidu.shucheng91.network.ParamEncoder;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.TextUtil;

import lib.app.util.apk.ApkInfoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ReWardActivity extends BaseActivity {

	/**
	 * Preset amounts laid out three per row; index 4 (3000) is selected by default.
	 */
	static final int[] COIN_VALUES = { 50, 100, 500, 1000, 3000, 5000 };
	
	ArrayList<View> coinViews = new ArrayList<View>();

	NdActionDispatcher rewardSelector;
	
	/**
	 * Index into COIN_VALUES; 4 matches the preset marked selected in initView. When out of range,
	 * buildRewardUrl starts from 0 coins.
	 */
	int selectedIndex = 4;
	String url;
	NdRewardInfoData userInfo = null;
	View rootView;
	/**
	 * True when the intent lacks the extra; false switches the content hint to hintText instead of
	 * a preset comment.
	 */
	Boolean isReward;
	DataPullover request;
	/**
	 * Reset to 0 on every validation failure in buildRewardUrl.
	 */
	long lastClickTime = 0;
	private String bookId;

	private String title;
	String hintText;
	private int resType = -1;
	private boolean isPyh = false;

	Handler dataHandler = new RewardDataHandler(this);
	Handler rewardHandler = new RewardResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward);

		Intent intent = getIntent();
		url = intent.getStringExtra("ndAction_url");
		isReward = intent.getBooleanExtra("reward", true);
		// bookId and resType are read only when there is no action URL, because only the query-URL
		// path uses them.
		if (TextUtil.isEmpty(url)) {
			bookId = intent.getStringExtra("bookId");
			resType = intent.getIntExtra("resType", -1);
		}

		title = intent.getStringExtra("pyh_title");
		isPyh = intent.getBooleanExtra("pyh_tag", false);
		
		// The pyh_tag extra picks the alternative default message.
		hintText = getString(R.string.reward_message_comment);
		if (isPyh) {
			hintText = getString(R.string.reward_message_comment_pyh);
		}

		rootView = findViewById(R.id.reward_main);

		rootView.findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 显示加载页面
		if (!isWaiting()) {
			showWaiting(false, 1);
		}

		new RewardPageLoader(this).start();
	}

	// 用户信息加载完成后初始化界面
	void initView() {
		String[] rewardComments = getResources().getStringArray(R.array.rewardComment);
		rootView.findViewById(R.id.tv_send).setOnClickListener(new RewardSendClickListener(this));
		rootView.findViewById(R.id.btn_recharge).setOnClickListener(new RechargeClickListener(this));
		((EditText) rootView.findViewById(R.id.editText_coin))
				.setOnFocusChangeListener(new CoinFocusChangeListener(this, rewardComments));
		EditText etComment = (EditText) rootView.findViewById(R.id.editText_content);
		if (!isReward) {
			etComment.setHint(hintText);
		} else {
			etComment.setHint(rewardComments[4]);
		}
		etComment.setOnFocusChangeListener(new ContentFocusChangeListener(this, etComment));
		etComment.setOnTouchListener(new ContentTouchListener(this));
		ImageView avatarView = (ImageView) rootView.findViewById(R.id.img_user);
		ImageOptions avatarOptions = ImageResources.getOptions(R.drawable.default_avatar);
		// userInfo must be non-null here, or this line throws.
		DensityUtil.loadImage(userInfo.imgUrl, avatarView, avatarOptions.placeholder, avatarOptions.errorImage);
		((TextView) rootView.findViewById(R.id.tv_userName)).setText(userInfo.userName);
		((TextView) rootView.findViewById(R.id.tv_balance)).setText(userInfo.coin);
		rootView.findViewById(R.id.panel_content).setOnClickListener(new PanelContentClickListener(this, etComment, avatarView));
		// Screens above 240 dpi count as high density for the item layout listener, which also
		// gets an offset of -5 dp in pixels.
		boolean highDensity = getResources().getDisplayMetrics().densityDpi > 240;
		int offset = DensityUtil.dipToPx(-5.0F);
		LinearLayout coinLayout = (LinearLayout) rootView.findViewById(R.id.layout_coin_item);
		LinearLayout rowLayout = null;
		for (int i = 0; i < COIN_VALUES.length; i++) {
			// 每行三个金额
			if (i % 3 == 0) {
				rowLayout = new LinearLayout(this);
				// -1 and -2 are match_parent and wrap_content.
				coinLayout.addView(rowLayout, new ViewGroup.LayoutParams(-1, -2));
			}
			TextView coinView = (TextView) View.inflate(this, R.layout.meta_hasten_exchange_item, null);
			coinViews.add(coinView);
			if (i == 4) {
				coinView.setSelected(true);
			}
			SkinManager.getInstance().applySkin(coinView, false);
			coinView.setOnClickListener(new CoinItemClickListener(this, i, rewardComments));
			coinView.setText(String.valueOf(COIN_VALUES[i]));
			coinView.getViewTreeObserver().addOnGlobalLayoutListener(new CoinItemLayoutListener(this, coinView, highDensity, offset));
			// Each cell takes an equal share of its row (weight 1) and is 48 dp tall.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(48.0F));
			params.weight = 1.0F;
			rowLayout.addView(coinView, params);
		}
		rewardSelector = NdActionDispatcher.getInstance(this);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Drops fullscreen and layout-no-limits, then shows rootView only after the grid and user
		// data are in place.
		if ((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		rootView.setVisibility(View.VISIBLE);
	}

	// 发送赠送请求
	void sendReward() {
		// Null means validation failed and a toast was already shown, so nothing is sent.
		String targetUrl = buildRewardUrl();
		if (!TextUtil.isEmpty(targetUrl)) {
			if (!isWaiting()) {
				showWaiting(false, 1, true);
			}
			if (TextUtil.isEmpty(url)) {
				new RewardSendThread(this, targetUrl).start();
			} else {
				byte[] body = buildRewardBody();
				request = new DataPullover();
				request.getNdData(DataType.ACT, targetUrl, NdResultData.class, new RewardActionListener(this), body);
			}
		}
	}

	// 组装赠送URL
	final String buildRewardUrl() {
		int coin = 0;
		// Starts from the selected preset; any text in the coin field then overrides it, e.g.
		// preset 3000 with '25' typed sends 25.
		if (selectedIndex >= 0 && selectedIndex < COIN_VALUES.length) {
			coin = COIN_VALUES[selectedIndex];
		}

		EditText etCoin = (EditText) rootView.findViewById(R.id.editText_coin);
		String coinStr = etCoin.getText().toString();
		if (!TextUtils.isEmpty(coinStr)) {
			try {
				// Non-numeric or out-of-int-range text such as 'abc' ends in the catch and aborts.
				coin = Integer.valueOf(coinStr);
			} catch (Exception e) {
				LogUtil.error(e);
				Toast toast = Toast.makeText(this, R.string.reward_coin_not_enough,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				lastClickTime = 0;
				return null;
			}
		}

		// Reached with 0 or a negative typed value.
		if (coin <= 0) {
			Toast toast = Toast.makeText(this, R.string.reward_coin_hint, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			lastClickTime = 0;
			return null;
		}

		// Amounts from 1 to 19 are below the minimum of 20.
		if (coin < 20) {
			Toast toast = Toast.makeText(this, R.string.reward_min_hint, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			lastClickTime = 0;
			return null;
		}

		EditText etComment = (EditText) rootView.findViewById(R.id.editText_content);
		String comment = etComment.getText().toString();
		// A blank comment falls back to the field's hint, so the shown default message is what
		// gets sent.
		if ((TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) &&
				!TextUtils.isEmpty(etComment.getHint())) {
			comment = etComment.getHint().toString();
		}

		// Action-URL mode puts only coin and channel in the query; the comment goes in the POST
		// body.
		if (!TextUtil.isEmpty(url)) {
			return UrlBuilder.build(new StringBuffer(url).append("&coin=").append(coin)
					.append("&chl=").append(ApkInfoUtils.getChannel(this)).toString());
		} else {
			// Book mode carries resource, encoded comment, amount and channel all in the query.
			StringBuffer sb = new StringBuffer(UrlBuilder.build(UrlConstants.URL_REWARD));
	        sb.append("&resType=").append(resType).append("&resId=").append(bookId);
	        sb.append("&content=").append(URLEncoder.encode(comment));
	        sb.append("&resCoin=").append(coin).append("&chl=").append(ApkInfoUtils.getChannel(this));
			return sb.toString();
		}
	}

	// 构建post内容
	final byte[] buildRewardBody() {
		EditText etComment = (EditText) rootView.findViewById(R.id.editText_content);
		String comment = etComment.getText().toString();
		// Same hint fallback as buildRewardUrl, so both paths send the same text.
		if ((TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) &&
				!TextUtils.isEmpty(etComment.getHint())) {
			comment = etComment.getHint().toString();
		}

		byte[] paramsStr = null;
		try {
			// The title is added only when the intent supplied pyh_title; if encoding throws, the
			// body stays null.
			if (!TextUtils.isEmpty(title)) {
				paramsStr = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(comment)),
						new NameValuePair("title", URLEncoder.encode(title)));
			} else {
				paramsStr = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(comment)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramsStr;
	}

	// 刷新金额选中状态
	void updateCoinSelection() {
		// Marks only the view at selectedIndex as selected; an index outside the list, e.g. -1,
		// leaves none selected.
		if (coinViews != null && coinViews.size() > 0) {
			int size = coinViews.size();
			for (int i = 0; i < size; i++) {
				View view = coinViews.get(i);
				if (view != null) {
					view.setSelected(i == selectedIndex);
				}
			}
		}
	}

	Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 2 finishes the activity; finishSpecify posts it after a 200 ms delay.
			if (msg.what == 2) {
				ReWardActivity.this.finish();
			}
		}
	};

	@Override
	protected boolean finishSpecify() {
		// Hides the keyboard first and finishes 200 ms later, then returns true.
		DensityUtil.hideSoftInput(rootView);
		finishHandler.sendEmptyMessageDelayed(2, 200);
		return true;
	}

}
