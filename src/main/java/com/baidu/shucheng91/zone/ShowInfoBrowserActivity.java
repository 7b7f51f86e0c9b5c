/*
 * Hosts a web page in the InnerWebView of a WebGroup, with JavaScript and storage on and a cache
 * in the app's temp directory. The starting page is getLastUrl(). The current session id is saved
 * in onPause and compared in onResume. When it has changed, or when onNewIntent has asked for it,
 * the current page is reloaded through a ShowInfoReloadTask. In bookshop mode the page gets the
 * action handler and a search button; otherwise a close button is shown. Back handling uses
 * lastUrl to skip network-error pages.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseBrowserActivity;
import com.baidu.shucheng91.BrowserChromeClient;
import com.baidu.shucheng91.common.FeedbackUrlProvider;
import com.baidu.shucheng91.common.view.WebGroup;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.web.WebSettingsHelper;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

public class ShowInfoBrowserActivity extends BaseBrowserActivity {

	WebGroup.InnerWebView webView;
	/**
	 * Created before super.onCreate and refreshed on every resume and new intent.
	 */
	private ActionContextBuilder actionBuilder = null;

	/**
	 * There is at most one reload task; a task that has not been cancelled is cancelled before a
	 * new one starts.
	 */
	private AsyncTask<String, Integer, Boolean> loadTask;

	/**
	 * The session id at the last pause. Empty or null means no comparison is made.
	 */
	private String savedKey = null;
	/**
	 * The starting URL. shouldGoBack compares the previous history entry against it.
	 */
	String lastUrl = "";

	/**
	 * Set by onNewIntent to force one reload on the next resume, and cleared when that reload
	 * starts.
	 */
	private boolean needReload = false;
	private boolean gotoRecharge = false;

	private View.OnClickListener clickListener = new ShowInfoClickListener(this);

	Handler handler = new ShowInfoHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {

		// These run before super.onCreate, so the layout and actionBuilder already exist while the
		// base onCreate runs.
		setContentView(R.layout.shop_layout);
		actionBuilder = new ActionContextBuilder(this);
		super.onCreate(icicle);

		WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
		webView = webGroup.getWebView();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		WebSettingsHelper.applyDefaults(settings);
		WebSettingsHelper.enableStorage(settings);
		WebSettingsHelper.setCachePath(settings, PathUtils.getRootDir() + File.separator + "temp");
		settings.setBlockNetworkImage(true);
		SimpleWebClient simpleWebClient = new SimpleWebClient(this);
		// The action handler is attached only in bookshop mode, which matches getNdActionHandler.
		if (fromBookShop) {
			simpleWebClient.setNdActionHandler(actionBuilder.getHandler());
		}
		simpleWebClient.setWebClientListener(backListener);
		webView.setWebViewClient(simpleWebClient);
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setDownloadListener(downloadListener);
		webView.setOnLoadUrlListener(new ShowInfoLoadUrlListener(this));
		// Any exception while loading hides the web view instead of letting onCreate fail.
		try {
			if (getLastUrl() != null) {
				// The feedback page and the bundled help page get no pull-to-refresh.
				if (getLastUrl().startsWith(FeedbackUrlProvider.getUrl())
						|| getLastUrl().startsWith(
								"file:///android_asset/help.htm")) {
					webGroup.setRefreshEnable(false);
				}
				webView.loadUrl(getLastUrl());
			}
		} catch (Exception e) {
			webView.setVisibility(View.GONE);
		}

		if (fromBookShop) {
			findViewById(R.id.shop_toolbar_search)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.shop_toolbar_search).setOnClickListener(
					clickListener);
			findViewById(R.id.btn_close).setVisibility(View.GONE);
		} else {
			findViewById(R.id.shop_toolbar_search).setVisibility(View.GONE);
			findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_close).setOnClickListener(clickListener);
		}
		findViewById(R.id.name_label).setPadding(
				DensityUtil.dipToPx(75.0F),
				findViewById(R.id.name_label).getPaddingTop(),
				DensityUtil.dipToPx(75.0F),
				findViewById(R.id.name_label).getPaddingBottom());
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(clickListener);
		lastUrl = getLastUrl();
		gotoRecharge = getIntent().getBooleanExtra("goto_recharge", false);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.info_browser;
	}

	@Override
	protected void onPause() {
		super.onPause();
		savedKey = SessionManager.getSessionId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		actionBuilder.refresh();
		// Example: "A" is saved at pause, the user signs in as "B", and on resume keyChanged is
		// true, so the page is reloaded. The flag is cleared first so one request leads to one
		// reload.
		if (shouldRefreshOnResume() && webView != null) {
			needReload = false;
			String url = webView.getUrl();
			if (!TextUtils.isEmpty(url)) {
				if ((loadTask != null) && (!loadTask.isCancelled()))
					loadTask.cancel(true);
				loadTask = null;
				loadTask = new ShowInfoReloadTask(this, url);
				loadTask.execute(new String[] { url });
			} else {
				// With no current URL there is nothing to pass to the task, so the web view
				// reloads itself.
				webView.reload();
			}
		}
	}

	/**
	 * True when a session id was saved and now differs from the current one, or when needReload is
	 * set.
	 */
	private boolean shouldRefreshOnResume() {
		boolean keyChanged = !TextUtils.isEmpty(savedKey)
				&& !savedKey.equals(SessionManager.getSessionId());
		return keyChanged || needReload;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		actionBuilder.refresh();
		setIntent(intent);
		// A new "code_visit_url" is loaded directly. Otherwise, if the session changed, the key is
		// taken again and needReload is set, so the next onResume reloads once through the flag
		// rather than the key.
		String url = getIntent().getStringExtra("code_visit_url");
		if (!TextUtils.isEmpty(url)) {
			if (webView != null) {
				webView.loadUrl(url);
			}
		} else if (shouldRefreshOnResume()) {
			savedKey = SessionManager.getSessionId();
			needReload = true;
		}
	}

	@Override
	public void onSkinChanged(boolean screenChange) {
		super.onSkinChanged(screenChange);
	}

	/**
	 * Does nothing, so base-class calls to hide loading have no effect on this screen.
	 */
	@Override
	protected final void hideLoading() {

	}

	@Override
	protected final WebGroup.InnerWebView createWebView() {
		WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
		return webGroup.getWebView();
	}

	@Override
	public ActionContext getNdActionHandler() {
		return fromBookShop ? actionBuilder.getHandler() : null;
	}

	@Override
	protected final boolean shouldGoBack(String targetUrl) {
		if (isNetErrorUrl(targetUrl)) {
			WebBackForwardList h = webView.copyBackForwardList();
			if (h.getSize() <= 2)
				return true;

			String hisUrl = null;
			if (h != null) {
				if (h.getSize() > 1) {
					// Index size-2 is the page just before the current one.
					hisUrl = h.getItemAtIndex(h.getSize() - 2).getUrl()
							.toString();
				}
			}

			if (lastUrl != null && lastUrl.equals(hisUrl))
				return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When the screen was opened from text search or the bookshop, Back acts like tapping
			// the back view. Otherwise the base class handles it.
			if ((getIntent().getBooleanExtra("code_text_search", false) || getIntent()
					.getBooleanExtra("from_book_shop", false))) {
				findViewById(R.id.back).performClick();
				return true;
			}
			break;
		// The delete key is consumed and never reaches the base class.
		case KeyEvent.KEYCODE_DEL:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Screens opened with "goto_recharge" refresh the session when they close.
		if (gotoRecharge) {
			ShuCheng.refreshSession();
		}
	}

	@Override
	protected final boolean isLoadingShown() {
		WebGroup webGroup = (WebGroup) findViewById(R.id.shop_webview);
		if (webGroup != null) {
			return webGroup.isHeaderViewRefresh();
		} else {
			return false;
		}
	}

	/**
	 * Changes the URL that shouldGoBack compares against.
	 */
	public final void setLastUrl(String url) {
		this.lastUrl = url;
	}
}
