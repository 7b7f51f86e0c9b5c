/*
 * Renders a styled page from "code_visit_url" into a StyleLayout. Inside the ShuCheng activity
 * group the layout is inflated as a detached rootView and findViewById searches it; otherwise it
 * is the activity's content. onCreate creates the pullovers, builder and observer. Views are set
 * up in initViews, either at once or after a handler message sent 300 ms later. initViews and
 * onDestroy share a lock on destroyed so setup never runs after teardown. onNewIntent loads a new
 * URL, rebuilds if night mode changed since drawing, or restores the history state saved in
 * onPause.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinElement;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.search.SearchLauncher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

public class StyleActivity extends BaseStyleActivity implements View.OnClickListener {

	/**
	 * The screen's root, used for every view lookup when in the activity group.
	 */
	ViewGroup rootView;

	private ImageButton searchButton;
	private ImageButton backButton;
	private TextView titleLabel;

	private ActionContextBuilder actionBuilder = null;

	StyleLayout styleLayout;
	StyleViewBuilder styleViewBuilder;
	private StyleDrawableObserver drawableObserver;

	private DataPullover dataPullover;
	private DrawablePullover drawablePullover;

	private String visitUrl;
	String title;

	/**
	 * Read and written only under this object's lock, shared by initViews and onDestroy.
	 */
	private boolean destroyed;

	/**
	 * After this, the next Back press hides the waiting view instead of finishing.
	 */
	static void markWaiting(StyleActivity activity) {
		activity.waiting = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean from_usergrade = getIntent().getBooleanExtra(
				"param_key_from_usergrade", false);
		// Opened from the user-grade page without being signed in, the screen closes.
		if (from_usergrade && !SessionManager.isLoggedIn()) {
			this.finish();
		}
		actionBuilder = new ActionContextBuilder(this);
		// In the group the layout is not the content view, so it is kept only in rootView.
		if (isInShuChengActivityGroup()) {
			rootView = (ViewGroup) View.inflate(this,
					R.layout.layout_book_detail, null);
		} else {
			setContentView(R.layout.layout_book_detail);
			rootView = (ViewGroup) findViewById(R.id.root_view_id);
		}
		destroyed = false;
		styleViewBuilder = new StyleViewBuilder();
		dataPullover = new DataPullover();
		drawablePullover = new DrawablePullover();
		drawableObserver = StyleDrawableObserver.getInstance();
		StyleViewBuilder.init(dataPullover, null);
		visitUrl = getIntent().getStringExtra("code_visit_url");
		title = getIntent().getStringExtra("param_key_title");
		// With "start_with_animation", message 0 goes to the handler after 300 ms instead of
		// initViews being called here.
		if (getIntent().getBooleanExtra("start_with_animation", false)) {
			handler.sendEmptyMessageDelayed(0, 300);
		} else {
			initViews();
		}

	}

	Handler handler = new StyleInitHandler(this);

	/**
	 * Returns early if onDestroy has run or there is no root. It records the night mode it drew
	 * with in shownNightMode for later comparison.
	 */
	public final void initViews() {
		synchronized (this) {
			if (destroyed || rootView == null)
				return;
			backButton = (ImageButton) rootView.findViewById(R.id.back);
			backButton.setOnClickListener(this);
			titleLabel = (TextView) rootView.findViewById(R.id.style_title);
			setTitleText(title);
			searchButton = (ImageButton) rootView.findViewById(R.id.search);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(this);
			styleLayout = (StyleLayout) rootView.findViewById(R.id.style_content);
			styleLayout.addStyleLayoutListener(styleLayoutListener);
			styleLayout.setDrawablePullover(drawablePullover);
			styleLayout.setStyleViewBuilder(styleViewBuilder);
			styleLayout.setDataPullover(dataPullover);
			styleLayout.setStyleDrawableObserver(drawableObserver);
			styleLayout.setFristStyleViewTopPandding(DensityUtil.dipToPx(14.0F));
			styleLayout.setOnStyleClickListener(styleClickListener);
			styleLayout.loadUrl(visitUrl);
			shownNightMode = isAutoStyle();
			SkinManager.getInstance().applySkin(styleLayout);
		}
	}

	@Override
	public View findViewById(int id) {
		if (isInShuChengActivityGroup() && rootView != null) {
			return rootView.findViewById(id);
		} else {
			return super.findViewById(id);
		}
	}

	private StyleLayoutListener styleLayoutListener = new StyleLayoutCallback(this);

	private OnStyleClickListener styleClickListener = new StyleItemClickListener(this);

	public ActionContext getNdActionHandler() {
		return actionBuilder.getHandler();
	}

	@Override
	public boolean onFlingExitExcute() {
		finish();
		return true;
	}

	@Override
	public void onSkinChanged(boolean screenChange) {
		// Applies the skin to rootView without calling the super method.
		notifySkinChanged();
		SkinManager.getInstance().applySkin(SkinElement.class, rootView);
	}

	@Override
	public final void updateStyleState(boolean chaptersStyle,
			boolean bookshelfStyle, boolean shouldRefreshMutilSource) {
		super.updateStyleState(chaptersStyle, bookshelfStyle, shouldRefreshMutilSource);
		if (styleLayout != null) {
			styleLayout.applySetting(bookshelfStyle, shouldRefreshMutilSource);
		}
	}

	@Override
	public final void refreshStyle() {
		super.refreshStyle();
		if (styleLayout != null) {
			// Reapplies the same settings as onResume.
			styleLayout.applySetting(true, false);
		}
	}

	@Override
	protected void onResume() {
		actionBuilder.refresh();
		if (styleLayout != null) {
			styleLayout.applySetting(true, false);
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		actionBuilder.refresh();
		setIntent(intent);
		String url = getIntent().getStringExtra("code_visit_url");
		// Example: the page was drawn in day mode (shownNightMode false) and night mode is now on.
		// A new intent without a URL makes shouldRebuild(true) true and calls rebuild.
		boolean autoStyle = isAutoStyle();
		if (!TextUtils.isEmpty(url)) {
			if (styleLayout != null) {
				styleLayout.loadUrl(url);
			}
		} else if (shouldRebuild(autoStyle)) {
			rebuild(autoStyle);
		} else {
			if (styleLayout != null) {
				// With no URL and no mode change, the scroll and history state saved in onPause is
				// restored.
				styleLayout.setHistoryState(historyState);
			}
		}
	}

	@Override
	public void finish() {

		// A grouped screen that is not first in the group is removed and the bookstore is shown.
		// Otherwise finish(true) closes the activity.
		if (!ActivityGroupHelper.isFirstActivity(this) && isInShuChengActivityGroup()) {
			ActivityGroupHelper.removeActivity(this);
			ActivityGroupHelper.showActivity(this, BookStoreActivity.class);
		} else {
			super.finish(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (styleLayout != null) {
			// Saved here and restored by onNewIntent.
			historyState = styleLayout.getHistoryState();
		}
	}

	StyleLayout.HistoryState historyState;

	@Override
	protected void onDestroy() {
		// Taken under the same lock as initViews, so a pending delayed setup sees the flag and
		// returns.
		synchronized (this) {
			destroyed = true;
		}
		if (styleLayout != null) {
			styleLayout.destroy();
		}
		if (styleViewBuilder != null) {
			styleViewBuilder.destroy();
			styleViewBuilder = null;
		}

		if (dataPullover != null) {
			dataPullover.release();
			dataPullover = null;
		}
		// Pending loads are cancelled and the cache cleared before the pullover is released and
		// set to null.
		if (drawablePullover != null) {
			drawablePullover.cancelAll();
			drawablePullover.clearCache();
			drawablePullover.release();
			drawablePullover = null;
		}
		if (drawableObserver != null) {
			drawableObserver.release();
			drawableObserver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 59768 together with RESULT_CANCELED skips the base handling; every
		// other result is passed on.
		if (requestCode != 59768
				|| resultCode != RESULT_CANCELED)
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View getRootView() {
		return rootView;
	}
	

	public StyleLayout getStyleLayout(){
		return styleLayout;
	}

	boolean waiting = false;
	long startTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// An open waiting view is dismissed first; otherwise Back finishes the screen.
			if (waiting) {
				hideWaiting();
				waiting = false;
				return true;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			SearchLauncher.open(this, null);
			break;
		}
	}

	/**
	 * Lets the callbacks set the title through the private setter.
	 */
	static void showTitle(StyleActivity activity, String title) {
		activity.setTitleText(title);
	}

	private void setTitleText(String title) {
		// A null or empty title is ignored, keeping the current text. Before initViews, titleLabel
		// is null and nothing happens.
		if (titleLabel != null && !TextUtils.isEmpty(title)) {
			titleLabel.setText(title);
			SkinManager.getInstance().applyTitleSkin(titleLabel, false);
		}
	}

	public final boolean isWaiting() {
		return waiting;
	}

	public final long getStartTime() {
		return startTime;
	}

	/**
	 * Null until initViews runs, so shouldRebuild is false before the page is first drawn.
	 */
	private Boolean shownNightMode;

	/** Whether the page is to show the night look now. */
	private boolean isAutoStyle() {
		return SettingContent.getInstance().isNightMode();
	}

	/** True when the look changed since the page was drawn. */
	private boolean shouldRebuild(boolean nightMode) {
		// Example: shownNightMode is false and nightMode is true, so it returns true. With
		// shownNightMode null it returns false.
		return shownNightMode != null && shownNightMode != nightMode;
	}

	/** Draws the page again in the look now set. */
	private void rebuild(boolean nightMode) {
		// The new mode is stored first, so a repeat intent in the same mode does not rebuild
		// again.
		shownNightMode = nightMode;
		if (styleLayout != null) {
			styleLayout.applySetting(false, true);
		}
	}
}
