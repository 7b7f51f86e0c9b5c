/*
 * Shared base for the in-app browser screens. It builds a main web view through the subclass's
 * createWebView and, when the layout has one, a second search web view. It then switches among
 * those views, the third-party zone view, a loading overlay and an error panel. The page to open
 * comes from saved state or the launch intent, and the live main URL is written back when state is
 * saved. Subclasses supply the web view, the nd action handler and the loading-state hooks. A
 * static needsReload flag, set through requestReload, makes the next resumed browser reload its
 * visible page once.
 */
package com.baidu.shucheng91;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.view.NavigationListener;
import com.baidu.shucheng91.common.view.WebGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.resource.ResourceColors;
import com.baidu.shucheng91.web.WebSettingsHelper;
import com.baidu.shucheng91.zone.BookShopActivity;
import com.baidu.shucheng91.zone.SimpleWebClient;
import com.baidu.shucheng91.zone.ZoneManager;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.thirdpart.ThirdPartCallback;
import com.baidu.shucheng91.zone.thirdpart.ThirdPartHelper;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

public abstract class BaseBrowserActivity extends BaseActivity {
    /**
     * Static, so it is shared by every browser activity. It is set by requestReload and cleared by
     * the first onResume that acts on it.
     */
    private static boolean needsReload = false;
    String pendingTitle = "";
    protected boolean inErrorMode = false;
    public boolean needToAppendSessionId = true;
    public boolean fromBookShop = false;
    public boolean fromBookShelf = false;
    WebGroup.InnerWebView mainWebView;
    WebGroup.InnerWebView searchWebView;
    TextView titleLabel;
    /**
     * When false, showLoading still reveals the overlay but leaves the loading image INVISIBLE.
     * hideLoadingView sets it to false.
     */
    boolean loadingVisible = true;
    /**
     * Set by showError. While true, updateTitle shows the error title instead of the page title.
     */
    boolean errorShown = false;
    private String lastUrl;
    private View topBar;
    private View bottomBar;
    private View topButton;
    private View navButton1;
    private View navButton2;
    private View navButton3;
    private View backButton;
    private View commonBackButton;
    private View zoneLoadLayout;
    private View zoneLoadView;
    private ImageView loadingImage;
    private ViewGroup shopContent;
    private View errorLayout;
    /**
     * Zone type from the "code_state_zone" extra, -1 when absent. Values 1, 2 and 3 select the
     * magazine, cartoon and book zone titles in onCreate.
     */
    private int zoneState;
    /**
     * Created lazily by showSearchWeb. ThirdPartHelper.create may return null, so every use checks
     * for null first.
     */
    private ThirdPartHelper thirdPartHelper;
    protected View.OnClickListener titleClickListener = new TitleClickListener(this);
    protected View.OnClickListener navClickListener = new NavClickListener(this);
    protected NavigationListener backListener = new BackButtonListener(this);
    private NavigationListener webClientListener = new WebClientListener(this);
    private View.OnTouchListener touchListener = new WebTouchListener(this);
    private ThirdPartCallback thirdPartCallback = new TouchListener(this);
    private WebChromeClient chromeClient = new BrowserChromeClient(this);
    protected DownloadListener downloadListener = new BrowserDownloadListener(this);
    protected static boolean isSpecialScheme(String url) {
        // True only for a non-empty url that starts with one of the five UrlConstants prefixes.
        // Null and "" give false, which shouldGoBack relies on when there is no earlier history
        // entry.
        return !TextUtils.isEmpty(url) && (url.startsWith(UrlConstants.PREFIX_1) || url.startsWith(UrlConstants.PREFIX_2) || url.startsWith(UrlConstants.PREFIX_3) || url.startsWith(UrlConstants.PREFIX_4) || url.startsWith(UrlConstants.PREFIX_5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fromBookShop = getIntent().getBooleanExtra("from_book_shop", false);
        this.fromBookShelf = getIntent().getBooleanExtra("from_book_shelf", false);
        // On recreation the saved URL is used as it is. Only a fresh launch appends the session
        // id, and only when need_to_append_sessionid is true, which is the default.
        if (savedInstanceState != null) {
            this.lastUrl = savedInstanceState.getString("last_url");
            savedInstanceState.getInt("last_button", -1);
            this.needToAppendSessionId = savedInstanceState.getBoolean("need_to_append_sessionid", true);
        } else {
            this.lastUrl = getIntent().getStringExtra("code_visit_url");
            this.needToAppendSessionId = getIntent().getBooleanExtra("need_to_append_sessionid", true);
            if (this.needToAppendSessionId) {
                this.lastUrl = UrlBuilder.appendSessionId(this.lastUrl);
            }
        }
        this.shopContent = (ViewGroup) findViewById(R.id.shop_content);
        // createWebView is the subclass hook. It runs after shopContent is found but before the
        // title, loading and error views are set up.
        this.mainWebView = createWebView();
        this.mainWebView.setFocusable(true);
        this.mainWebView.requestFocus();
        this.mainWebView.setOnTouchListener(this.touchListener);
        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY. The search view gets the same style below.
        this.mainWebView.setScrollBarStyle(33554432);
        // The search view exists only in some layouts. Without it, searchWebView stays null and
        // isSearchVisible reports false.
        if (((WebGroup) findViewById(R.id.search_webview)) != null) {
            this.searchWebView = ((WebGroup) findViewById(R.id.search_webview)).getWebView();
            this.searchWebView.setOnLongClickListener(new BookmarkCallback(this));
            this.searchWebView.setFocusable(true);
            this.searchWebView.setOnTouchListener(this.touchListener);
            this.searchWebView.setScrollBarStyle(33554432);
            this.searchWebView.setWebChromeClient(this.chromeClient);
            // Navigation in the search view goes through a SimpleWebClient, which reports to
            // webClientListener and passes nd actions to the subclass's handler.
            SimpleWebClient client = new SimpleWebClient(this);
            client.setWebClientListener(this.webClientListener);
            client.setNdActionHandler(getNdActionHandler());
            this.searchWebView.setWebViewClient(client);
            WebSettings settings = this.searchWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            WebSettingsHelper.applyDefaults(settings);
            // The web cache is placed in a "temp" folder under the app's root directory.
            WebSettingsHelper.setCachePath(settings, String.valueOf(PathUtils.getRootDir()) + File.separator + "temp");
        }
        this.titleLabel = (TextView) findViewById(R.id.name_label);
        this.titleLabel.setOnClickListener(new TitleLabelClickListener(this));
        updateTitle();
        this.zoneLoadLayout = findViewById(R.id.zone_load_layout);
        LinearLayout loading_Layout = (LinearLayout) this.zoneLoadLayout;
        if (loading_Layout != null) {
            // Space left below status bar and title area, used to center the loading image vertically
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int statusBar = StatusBarUtil.getStatusBarHeight(this);
            int titleHt = DensityUtil.dipToPx(94.0F);
            int loadingHt = BitmapUtil.getImageSize(R.drawable.load_bg).height;
            int loadingWh = getResources().getDimensionPixelOffset(R.dimen.loading_ht);
            int rest = heightPixels - statusBar;
            int rest2 = rest - titleHt;
            int rest3 = rest2 - loadingHt;
            // For example, on a 1920 px screen with a 72 px status bar, 94 dp = 282 px at 3x
            // density, a 200 px image and loadingWh 60: 1920-72-282-200-60 gives 1306. The image's
            // top margin is then 1306/3 = 435 minus 10 dp (30 px), which is 405.
            int measueredHt = rest3 - loadingWh;
            // Orientation 1 is vertical, so the image sits above the progress bar. Gravity 17 is
            // CENTER for both the layout and its children.
            loading_Layout.setOrientation(1);
            loading_Layout.setBackgroundResource(R.color.transparent);
            FrameLayout.LayoutParams root_params = new FrameLayout.LayoutParams(-1, -1);
            root_params.gravity = 17;
            loading_Layout.setLayoutParams(root_params);
            this.loadingImage = new ImageView(this);
            this.loadingImage.setImageResource(R.drawable.load_bg);
            LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(-2, -2);
            img_params.gravity = 17;
            img_params.topMargin = (measueredHt / 3) - DensityUtil.dipToPx(10.0F);
            loading_Layout.addView(this.loadingImage, img_params);
            ProgressBar bar = new ProgressBar(this);
            bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.tag_scroll_loading));
            LinearLayout.LayoutParams bar_parms = new LinearLayout.LayoutParams(-2, -2);
            bar_parms.width = getResources().getDimensionPixelOffset(R.dimen.loading_wh);
            bar_parms.height = loadingWh;
            bar_parms.gravity = 17;
            loading_Layout.addView(bar, bar_parms);
        }
        this.errorLayout = findViewById(R.id.error_layout);
        this.errorLayout.setClickable(true);
        ((Button) this.errorLayout.findViewById(R.id.reloadbtn)).setOnClickListener(new ReloadClickListener(this));
        // The error panel starts GONE, and showError is what makes it visible.
        this.errorLayout.setVisibility(8);
        this.zoneLoadView = findViewById(R.id.zone_load);
        if (this.zoneLoadView != null && this.zoneLoadLayout != null) {
            // The overlay starts INVISIBLE (4), so it keeps its layout space until showLoading
            // sets it VISIBLE.
            this.zoneLoadLayout.setVisibility(4);
        }
        this.backButton = findViewById(R.id.back);
        this.commonBackButton = findViewById(R.id.common_back);
        this.topBar = findViewById(R.id.top);
        TextView rButton = (TextView) findViewById(R.id.topBarTitle);
        if (rButton != null) {
            rButton.setText(R.string.refresh);
            rButton.setOnClickListener(this.titleClickListener);
        }
        if (this.commonBackButton != null) {
            this.commonBackButton.setOnClickListener(this.navClickListener);
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this.navClickListener);
        }
        if (this.navButton2 != null) {
            this.navButton2.setOnClickListener(this.navClickListener);
        }
        if (this.navButton1 != null) {
            this.navButton1.setOnClickListener(this.navClickListener);
        }
        if (this.navButton3 != null) {
            this.navButton3.setOnClickListener(this.navClickListener);
        }
        this.zoneState = getIntent().getIntExtra("code_state_zone", -1);
        // A known zone state overrides whatever title updateTitle set. Any other value leaves the
        // label unchanged.
        switch (this.zoneState) {
            case 1:
                this.titleLabel.setText(R.string.label_magazine_zone);
                break;
            case 2:
                this.titleLabel.setText(R.string.label_cartoon_zone);
                break;
            case 3:
                this.titleLabel.setText(R.string.label_book_zone);
                break;
        }
        ZoneManager.getInstance().loadConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView.enablePlatformNotifications();
        // If search is visible it is the one reloaded, otherwise the main view. The flag is then
        // cleared, so one request causes one reload.
        if (needsReload) {
            if (isSearchVisible()) {
                this.searchWebView.reload();
            } else if (this.mainWebView != null) {
                this.mainWebView.reload();
            }
            needsReload = false;
        }
        // Skin colours for the bars and the top button are registered again on every resume.
        ResourceColors.register(this.topBar, "default_title");
        ResourceColors.register(this.bottomBar, "default_bottom");
        ResourceColors.register(this.topButton, "button_top_selector");
        // Any pending title text is discarded on each resume.
        if (this.pendingTitle.length() != 0) {
            this.pendingTitle = "";
        }
        if (this.thirdPartHelper != null) {
            this.thirdPartHelper.resume();
        }
    }

    @Override
    public void onSkinChanged(boolean flag) {
        if (this.thirdPartHelper != null) {
            this.thirdPartHelper.applySkin();
        }
        super.onSkinChanged(flag);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String lastUrl;
        // The live URL is preferred so that navigation inside the page survives recreation. After
        // onDestroy has nulled the view, the stored launch URL is saved instead.
        if (this.mainWebView != null) {
            lastUrl = this.mainWebView.getUrl();
        } else {
            lastUrl = this.lastUrl;
        }
        outState.putString("last_url", lastUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebView.disablePlatformNotifications();
        if (this.thirdPartHelper != null) {
            ThirdPartHelper.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so the start of any touch the activity receives hides the top
        // button.
        if (event.getAction() == 0) {
            hideTopButton();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to onBackAction, which subclasses may override.
        // Other keys pass through.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        onBackAction();
        return true;
    }

    /**
     * Unlike reload(), this rebuilds the page's original URL with UrlBuilder.buildUrl and loads
     * it. The main view is used when search is hidden, and the search view only when the zone view
     * is not showing. Any exception is logged and dropped.
     */
    protected void reloadCurrent() {
        try {
            if (!isSearchVisible() && this.mainWebView != null) {
                this.mainWebView.loadUrl(UrlBuilder.buildUrl(this.mainWebView.getOriginalUrl()));
            } else if (!isZoneShowing() && this.searchWebView != null) {
                this.searchWebView.loadUrl(UrlBuilder.buildUrl(this.searchWebView.getOriginalUrl()));
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 10 rebuilds and reloads the page only if the session is now valid. Requests 666
        // and 555 with RESULT_OK (-1) simply reload the main view.
        if (requestCode == 10 && SessionManager.isValid()) {
            reloadCurrent();
        }
        if (requestCode == 666 && resultCode == -1) {
            if (this.mainWebView != null) {
                this.mainWebView.reload();
            }
        } else if (requestCode == 555 && resultCode == -1 && this.mainWebView != null) {
            this.mainWebView.reload();
        }
    }

    /**
     * Returns true only when it used up the back step by closing the zone view. Otherwise, if a
     * search view exists, it blanks that view, clears its history and shows the zone view, but
     * still returns false so the caller continues its own back handling.
     */
    protected final boolean goBackInWeb() {
        if (isZoneShowing()) {
            showMainWeb();
            return true;
        } else if (this.searchWebView != null) {
            this.searchWebView.loadUrl("about:blank");
            this.searchWebView.clearView();
            this.searchWebView.clearHistory();
            showSearchWeb();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Hides the zone view and the loading state, swaps back to the main view and refreshes the
     * title. The title only changes now that search is hidden.
     */
    protected final void showMainWeb() {
        if (this.thirdPartHelper != null) {
            this.thirdPartHelper.hide();
        }
        hideLoading();
        this.mainWebView.setVisibility(0);
        this.searchWebView.setVisibility(8);
        updateTitle();
    }

    /**
     * Creates the zone helper inside shopContent on first use and then shows it. The search web
     * view's visibility is left unchanged.
     */
    protected final void showSearchWeb() {
        if (this.thirdPartHelper == null) {
            this.thirdPartHelper = ThirdPartHelper.create(this.shopContent);
            if (this.thirdPartHelper != null) {
                this.thirdPartHelper.setCallback(this.thirdPartCallback);
            }
        }
        if (this.thirdPartHelper != null) {
            this.thirdPartHelper.show();
        }
    }

    public final boolean isZoneShowing() {
        return this.thirdPartHelper != null && this.thirdPartHelper.isShowing();
    }

    protected final boolean isSearchVisible() {
        return this.searchWebView != null && this.searchWebView.getVisibility() == 0;
    }

    public void onBackAction() {
        // When launched from the book shop or the bookshelf, the activity group is cleared and
        // that screen is started instead of finishing. The shelf activity class is resolved at run
        // time through BookshelfHelper.
        if (this.fromBookShop) {
            ActivityGroupHelper.clear(this);
            ActivityGroupHelper.startActivity(this, BookShopActivity.class);
            return;
        }
        if (this.fromBookShelf) {
            ActivityGroupHelper.clear(this);
            Class<?> shelfClazz = BookshelfHelper.getActivityClass();
            ActivityGroupHelper.startActivity(this, shelfClazz);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order is the zone helper first, then the main view, then the search view, with
        // super.onDestroy last. The main view's client is removed and its loading stopped before
        // its helper is released.
        if (this.thirdPartHelper != null) {
            this.thirdPartHelper.destroy();
            this.thirdPartHelper = null;
        }
        if (this.mainWebView != null) {
            this.mainWebView.setWebViewClient(null);
            this.mainWebView.stopLoading();
            this.mainWebView.getHelper().release();
            this.mainWebView = null;
        }
        if (this.searchWebView != null) {
            this.searchWebView.getHelper().release();
            this.searchWebView = null;
        }
        super.onDestroy();
    }

    public final void hideTopButton() {
        if (this.topButton != null) {
            this.topButton.setVisibility(8);
        }
    }

    public final String getLastUrl() {
        return this.lastUrl;
    }

    protected void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public final void showLoading() {
        // Does nothing while the subclass's isLoadingShown reports true.
        if (!isLoadingShown()) {
            if (this.zoneLoadLayout != null) {
                this.zoneLoadLayout.setVisibility(0);
            }
            if (this.loadingImage != null) {
                if (!this.loadingVisible) {
                    this.loadingImage.setVisibility(4);
                } else {
                    this.loadingImage.setVisibility(0);
                }
            }
        }
    }

    public final void hideLoadingView() {
        this.loadingVisible = false;
        if (this.zoneLoadLayout != null) {
            this.zoneLoadLayout.setVisibility(4);
        }
    }

    protected final void updateTitle() {
        // Only acts when search is hidden. An empty title is ignored, so a blank page never clears
        // the label unless an error title applies.
        if (!isSearchVisible()) {
            String title = this.mainWebView.getTitle();
            if (this.errorShown) {
                title = getString(R.string.error_title);
            }
            if (!TextUtils.isEmpty(title) && this.titleLabel != null) {
                this.titleLabel.setText(title);
            }
        }
    }

    public final boolean isLoadingVisible() {
        return this.zoneLoadLayout != null && this.zoneLoadLayout.getVisibility() == 0;
    }

    public static void requestReload() {
        needsReload = true;
    }

    public static boolean isNetErrorUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/NetConnectError.htm");
    }

    // True when the error page was reached from one of the special scheme pages
    protected boolean shouldGoBack(String currentUrl) {
        if (isNetErrorUrl(currentUrl)) {
            WebBackForwardList list = this.mainWebView.copyBackForwardList();
            String lastUrl = null;
            // The entry at size - 2 is taken as the page before the error page. With one history
            // entry or none, lastUrl stays null and the result is false.
            if (list != null && list.getSize() > 1) {
                WebHistoryItem lastItem = list.getItemAtIndex(list.getSize() - 2);
                lastUrl = lastItem.getUrl().toString();
            }
            return isSpecialScheme(lastUrl);
        }
        return false;
    }

    // Reads the "backstep" value from a payment URL, -1 if absent or invalid
    public static int parseBackstep(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://mpay.pay.example/sjpay/pay/") && url.contains("backstep")) {
            try {
                // For example, a matching URL whose query is "backstep=2&x=1" keeps
                // "...backstep=2" after the first split, then takes "2" after splitting on
                // "backstep=", giving 2. If backstep is not in the first parameter or is not
                // numeric, the exception path returns -1.
                String[] params = url.split("&");
                String[] backstep_st = params[0].split("backstep=");
                Integer backstep = Integer.valueOf(Integer.valueOf(backstep_st[1]).intValue());
                return backstep.intValue();
            } catch (Exception e) {
                LogUtil.error(e);
                return -1;
            }
        }
        return -1;
    }

    public final void showError() {
        // The main view is hidden only while it is attached to a parent.
        if (this.mainWebView != null && this.mainWebView.getParent() != null) {
            this.mainWebView.setVisibility(8);
        }
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(0);
        }
        this.errorShown = true;
    }

    public final void hideError() {
        if (!this.errorShown) {
            if (this.mainWebView != null && this.mainWebView.getParent() != null) {
                this.mainWebView.setVisibility(0);
            }
            if (this.errorLayout != null) {
                this.errorLayout.setVisibility(4);
            }
        }
    }

    /**
     * Called once from onCreate to supply the main web view. Its result must not be null, because
     * onCreate uses it immediately.
     */
    protected abstract WebGroup.InnerWebView createWebView();

    protected abstract void hideLoading();

    /**
     * While this returns true, showLoading leaves the overlay as it is.
     */
    protected abstract boolean isLoadingShown();

    /**
     * The returned handler is passed to the search view's SimpleWebClient in onCreate.
     */
    protected abstract ActionContext getNdActionHandler();
}
