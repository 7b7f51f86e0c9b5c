/*
 * Hosts the bookstore web pages in a WebView under a six-tab header: home, novel, book, magazine,
 * cartoon and search. onCreate decides whether the shop content is due for refresh, configures the
 * WebView, loads either the last URL or the current tab's page, and preloads the five content
 * tabs. Tab changes, repeated tab taps and reload requests arrive through listener objects that
 * call back into loadTabUrl and the package-visible fields. onPause records the session id and the
 * back-button state, which onResume and hideLoading later compare against; a changed login session
 * makes onResume reload the tab.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.BaseBrowserActivity;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.view.UrlOverrideListener;
import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.TabItem;
import com.baidu.shucheng91.common.view.WebGroup;
import com.baidu.shucheng91.home.ShopPreloader;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.web.WebSettingsHelper;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

public class BookShopActivity extends BaseBrowserActivity {
   /**
    * All four are set together in onCreate when a refresh is due. This class only sets them and
    * never reads them.
    */
   public static boolean refreshBook;
   public static boolean refreshCartoon;
   public static boolean refreshNovel;
   public static boolean refreshPending;
   /**
    * Serves both as the intent extra that asks for the saved tab and as the preference key under
    * which onSaveInstanceState stores selectedTab.
    */
   private static String tabIndexKey = "tab_index";
   private OnTabClickAgainListener clickAgainListener = new ShopTabClickAgainListener(this);
   private com.baidu.shucheng91.common.view.OnTabChangeListener tabChangeListener = new ShopTabChangeListener(this);
   private UrlOverrideListener reloadListener = new ShopReloadListener(this);
   private BookShopWebClientListener webClient;
   /**
    * The same view that createWebView returns. onDestroy sets it to null, which is why several
    * callers check it first.
    */
   WebGroup.InnerWebView webView;
   /**
    * Selects the page loadTabUrl loads; 0 is the home page.
    */
   int tabType = 0;
   /**
    * backHidden records that hideLoading has hidden the back button once, and backVisible records
    * that it last showed it. onPause clears backHidden only while the button is hidden, so the
    * next hideLoading hides it again even when the history could go back.
    */
   private boolean backHidden = false;
   private boolean backVisible = false;
   /**
    * Cleared before reloads that this class starts itself, so the following onResume does not
    * reload the search page a second time. onResume sets it back to true.
    */
   private boolean reloadOnResume = true;
   /**
    * Session id captured in onPause. It starts as null, so a session already present at the first
    * onResume counts as changed.
    */
   private String lastSessionId = null;
   private ActionContextBuilder actionHelper = null;
   boolean searchFromIntent = false;
   /**
    * Index handed to the tab header. It is read back from preferences only when the launch intent
    * carries tab_index set to true.
    */
   int selectedTab = 0;
   private int lastSelectIndex;
   /**
    * Set when onCreate receives a saved bundle. While it is true, isSessionChanged always reports
    * false.
    */
   private boolean restoredFromState;

   static void access$900(BookShopActivity activity) {
      // Clears the flag that onNewIntent sets for a search request.
      activity.searchFromIntent = false;
   }

   static void access$1100() {
   }

   @Override
   protected void onCreate(Bundle bundle) {
      this.requestWindowFeature(1);
      SharedPreferences preferences = this.getSharedPreferences("setting", 0);
      long lastUpdate = preferences.getLong("last_update", 0L);
      long updateInterval = ShopPreloader.getUpdateInterval();
      // Mark every tab for refresh on first start or once the update interval has passed.
      if(System.currentTimeMillis() >= updateInterval + lastUpdate && lastUpdate > 0L || lastUpdate == 0L) {
         refreshCartoon = true;
         refreshNovel = true;
         refreshBook = true;
         refreshPending = true;
      }

      // The stamp is rewritten on every creation, so the interval counts from the last start, not
      // from the last refresh.
      preferences.edit().putLong("last_update", System.currentTimeMillis()).commit();
      if(this.getIntent().getBooleanExtra(tabIndexKey, false)) {
         // Falls back to 0, the home tab, when nothing was saved.
         this.selectedTab = preferences.getInt(tabIndexKey, 0);
      }

      this.setContentView(R.layout.shop_layout);
      this.actionHelper = new ActionContextBuilder(this);
      super.onCreate(bundle);
      if(bundle != null) {
         this.restoredFromState = true;
         this.lastSelectIndex = bundle.getInt("last_select_index", 0);
      }

      this.webView = ((WebGroup)this.findViewById(R.id.shop_webview)).getWebView();
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setSaveFormData(true);
      settings.setSavePassword(false);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      WebSettingsHelper.applyDefaults(settings);
      WebSettingsHelper.setCachePath(settings, PathUtils.getRootDir() + File.separator + "temp");
      settings.setCacheMode(0);
      WebSettingsHelper.applyCompatSettings(settings);
      settings.setBlockNetworkImage(true);
      this.webClient = new BookShopWebClientListener(this, this);
      this.webClient.setNdActionHandler(this.getNdActionHandler());
      this.webClient.setWebClientListener(this.backListener);
      this.webView.setWebViewClient(this.webClient);
      this.webView.setWebChromeClient(new ShopChromeClient(this));
      this.webView.setOnReloadListener(this.reloadListener);

      try {
         // A last URL remembered by the base class takes precedence over the tab page.
         if(this.getLastUrl() != null) {
            this.webView.loadUrl(this.getLastUrl());
         } else {
            this.inErrorMode = true;
            // Each case from 0 to 4 makes the same call, so any tabType in that range loads its
            // own tab page, and other values load nothing here.
            switch(this.tabType) {
            case 0:
               this.loadTabUrl(this.tabType);
               break;
            case 1:
               this.loadTabUrl(this.tabType);
               break;
            case 2:
               this.loadTabUrl(this.tabType);
               break;
            case 3:
               this.loadTabUrl(this.tabType);
               break;
            case 4:
               this.loadTabUrl(this.tabType);
            }
         }
      } catch (Exception e) {
         // Any failure while loading hides the WebView instead of propagating.
         this.webView.setVisibility(View.GONE);
      }

      TabGroup tabGroup = (TabGroup)this.findViewById(R.id.top_table_group);
      // The order here defines the indexes: 0 home, 1 novel, 2 book, 3 magazine, 4 cartoon, and 5
      // the icon-only search tab that onNewIntent selects.
      tabGroup.setTabs(new TabItem(ApplicationInit.appContext.getString(R.string.label_home)), new TabItem(ApplicationInit.appContext.getString(R.string.label_novel)), new TabItem(ApplicationInit.appContext.getString(R.string.label_book)), new TabItem(ApplicationInit.appContext.getString(R.string.label_magazine)), new TabItem(ApplicationInit.appContext.getString(R.string.label_cartoon)), new TabItem(null, R.drawable.btn_shop_search_selector));
      tabGroup.setTabDividerResource(R.drawable.title_center_separator, 2);
      tabGroup.setTabTextSize(19);
      tabGroup.setTabTitleColorStateListResource(R.color.book_shop_title_text_selector);
      tabGroup.setTabBackgroundResource(R.drawable.title_selector);
      tabGroup.setTabParams(-1, BitmapUtil.getImageSize(R.drawable.shop_search_button).width + DensityUtil.dipToPx(14.0F), 1);
      tabGroup.setOnTabChangeListener(this.tabChangeListener);
      tabGroup.setClickAgainListener(this.clickAgainListener);
      tabGroup.setSelectedTabIndex(this.selectedTab, false);
      tabGroup.bringToFront();
      this.findViewById(R.id.shop_titlebar).setVisibility(View.GONE);
      ((FrameLayout.LayoutParams)this.findViewById(R.id.shop_content).getLayoutParams()).topMargin = DensityUtil.dipToPx(40.0F);
      if(!UserStateManager.getInstance().isPreloadDisabled()) {
         // Preloads the five content tabs, in the order 0, 1, 3, 2, 4, unless the user state
         // disables preloading.
         ShopPreloader.preload(this, 0);
         ShopPreloader.preload(this, 1);
         ShopPreloader.preload(this, 3);
         ShopPreloader.preload(this, 2);
         ShopPreloader.preload(this, 4);
      }

      PageStatistics.onResume(this);
      // A back transition slides in from the left. Otherwise the transition is marked as forward
      // before the forward slide is applied.
      if(NavigationState.instance.isBackTransition()) {
         this.overridePendingTransition(R.anim.slide_enter_left, R.anim.slide_exit_right);
      } else {
         NavigationState.instance.markForwardTransition();
         this.overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_left);
      }

   }

   @Override
   public ActivityType getActivityType() {
      return ActivityType.bookshop;
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // A search request selects tab 5, the search tab, and sets searchFromIntent, which stays set
      // until access$900 clears it.
      if(intent.getBooleanExtra("search_book", false)) {
         this.searchFromIntent = true;
         TabGroup tabGroup = (TabGroup)this.findViewById(R.id.top_table_group);
         if(tabGroup != null) {
            tabGroup.setSelectedTabIndex(5);
         }
      } else {
         // Otherwise, a code_visit_url extra (the key BookShopWebClientListener writes) becomes
         // the last URL and is loaded in the main web view, leaving search first if it is open.
         String url = intent.getStringExtra("code_visit_url");
         if(!TextUtils.isEmpty(url)) {
            this.setLastUrl(url);
            if(this.webView != null) {
               if(this.isSearchVisible()) {
                  this.showMainWeb();
               }

               // Suppresses the search-page reload in the onResume that follows this intent.
               this.reloadOnResume = false;
               this.webView.loadUrl(url);
               this.hideLoading();
            }
         }

         // A pending action stored in NavigationState is dispatched once, then cleared so it
         // cannot run again.
         if(NavigationState.instance.getPendingAction() != null) {
            NdActionDispatcher.getInstance(this).dispatch(null, NavigationState.instance.getPendingAction(), null, this.getNdActionHandler(), false);
            NavigationState.instance.setPendingAction((String)null);
         }

         if(NavigationState.instance.isBackTransition()) {
            this.overridePendingTransition(R.anim.slide_enter_left, R.anim.slide_exit_right);
         } else {
            NavigationState.instance.markForwardTransition();
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
         }

      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.webView = null;
   }

   @Override
   protected final WebGroup.InnerWebView createWebView() {
      // Returns the view inside the shop WebGroup, the same one onCreate stores in webView.
      return ((WebGroup)this.findViewById(R.id.shop_webview)).getWebView();
   }

   @Override
   public ActionContext getNdActionHandler() {
      return this.actionHelper.getHandler();
   }

   // Shows the back button only while the history can return to a page that is not a shop entry page.
   @Override
   protected final void hideLoading() {
      View backView = this.findViewById(R.id.back);
      if(backView != null) {
         // In search mode, the result depends only on whether the zone view is showing.
         if(this.isSearchVisible()) {
            if(this.isZoneShowing()) {
               backView.setVisibility(View.GONE);
            } else {
               backView.setVisibility(View.VISIBLE);
            }
         } else if((!this.backHidden || !this.webView.canGoBack()) && !this.getIntent().getBooleanExtra("HomeBack", false)) {
            this.backVisible = false;
            this.backHidden = true;
            backView.setVisibility(View.GONE);
         } else {
            WebBackForwardList history = this.webView.copyBackForwardList();
            if(history != null) {
               int currentIndex = history.getCurrentIndex();
               // With the current entry at index 0, there is no earlier page to inspect, and the
               // button is shown.
               if(currentIndex > 0) {
                  WebHistoryItem currentItem = history.getCurrentItem();
                  if(currentItem != null) {
                     String url = currentItem.getUrl();
                     if(this.isSpecialScheme(url)) {
                        this.backVisible = false;
                        this.backHidden = true;
                        backView.setVisibility(View.GONE);
                        return;
                     }

                     // An error or blank page is treated like a special-scheme entry page when the
                     // entry just before it has a special scheme.
                     if("file:///android_asset/NetConnectError.htm".equals(url) || "about:blank".equals(url)) {
                        WebHistoryItem previousItem = history.getItemAtIndex(currentIndex - 1);
                        if(previousItem != null && this.isSpecialScheme(previousItem.getUrl())) {
                           this.backVisible = false;
                           this.backHidden = true;
                           backView.setVisibility(View.GONE);
                           return;
                        }
                     }
                  }
               }
            }

            this.backVisible = true;
            backView.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled = false;
      // 82 is the menu key, which is swallowed here without calling super. 4 is the back key.
      if(keyCode != 82) {
         if(keyCode == 4) {
            if(this.isSearchVisible()) {
               // In search mode, the key is reported as handled only when goBackInWeb returns
               // false.
               if(!this.goBackInWeb()) {
                  handled = true;
               }
            } else if(this.webView != null) {
               String url = this.webView.getUrl();
               // Steps back only when the current URL is not a special scheme, shouldGoBack does
               // not ask for it, and the WebView has history. Otherwise, handled stays false.
               if(!this.isSpecialScheme(url) && !this.shouldGoBack(url) && this.webView.canGoBack()) {
                  if(this.isNetErrorUrl(url)) {
                     // From a network error page, this goes two history entries back instead of
                     // one.
                     this.webView.goBackOrForward(-2);
                  } else {
                     this.webView.goBack();
                  }

                  handled = true;
               }
            } else if(!this.isInShuChengActivityGroup()) {
               // With the WebView already released, the activity finishes unless it runs inside
               // the activity group.
               this.finish();
            }
         } else {
            handled = super.onKeyDown(keyCode, event);
         }
      }

      return handled;
   }

   @Override
   protected final void reloadCurrent() {
      if(this.webView != null) {
         // In search mode, the reload is skipped while the zone view is showing.
         if(this.isSearchVisible()) {
            if(!this.isZoneShowing()) {
               this.reloadOnResume = false;
               super.reloadCurrent();
            }
         } else if(this.webView.canGoBack()) {
            this.reloadOnResume = false;
            super.reloadCurrent();
         } else {
            switch(this.tabType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
            }
         }
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // For 1000, a network logout_url is loaded directly. Otherwise the page reloads, and when no
      // session is logged in, the current tab page is loaded after it.
      if(requestCode == 1000) {
         String logoutUrl = data != null ? data.getStringExtra("logout_url") : null;
         if(TextUtils.isEmpty(logoutUrl) || !URLUtil.isNetworkUrl(logoutUrl)) {
            this.webView.reload();
            if(!SessionManager.isLoggedIn()) {
               this.loadTabUrl(this.tabType);
            }
         } else {
            this.webView.loadUrl(logoutUrl);
         }
      } else if(requestCode == 1001) {
         // For 1001, a reload happens only when the WebView has history.
         if(this.webView.canGoBack()) {
            this.webView.reload();
         } else if(!SessionManager.isLoggedIn()) {
            switch(this.tabType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
            }
         }
      } else if(requestCode == 10 && !this.isSearchVisible()) {
         // Request code 10 refreshes the back button unless search is showing.
         this.hideLoading();
      }

      // The base handler runs for every request code, after the handling above.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onBackAction() {
      // The leaving flag set here is cleared again in onResume.
      NavigationState.instance.setLeaving(true);
      ActivityStack.getInstance();
      // Index 1 from the top is the activity under this one. If there is none, nothing happens.
      android.app.Activity previous = ActivityStack.getActivityFromTop(1);
      if(previous != null) {
         // Returning to the bookshelf just finishes this activity. Any other previous screen is
         // started again by its class through ActivityGroupHelper.
         if(previous != null && previous instanceof SuperBookshelfActivity) {
            this.finish();
         } else {
            ActivityGroupHelper.startActivity(this, previous.getClass());
         }
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard closed. The
      // ShopResumeHandler on the next line receives message 0 one second after each resume.
      this.getWindow().setSoftInputMode(3);
      (new ShopResumeHandler(this)).sendEmptyMessageDelayed(0, 1000L);
      NavigationState.instance.setLeaving(false);
      // isSessionChanged also stores the new id, so it is called once per resume and its result is
      // reused below.
      boolean sessionChanged = this.isSessionChanged();
      if(sessionChanged) {
         // false clears only the in-memory cache and keeps the disk files; the current tab page is
         // then loaded fresh.
         this.webView.clearCache(false);
         this.loadTabUrl(this.tabType);
      }

      // The search page reloads only after a session change, while no zone view is showing and no
      // reload has already been started by this class.
      if(this.isSearchVisible() && !this.isZoneShowing() && this.reloadOnResume && sessionChanged) {
         WebGroup searchGroup = (WebGroup)this.findViewById(R.id.search_webview);
         searchGroup.getWebView().reload();
      }

      this.reloadOnResume = true;
      this.actionHelper.refresh();
   }

   @Override
   public void onSkinChanged(boolean nightMode) {
      // The back button state is recomputed before the base class applies the new skin.
      this.hideLoading();
      super.onSkinChanged(nightMode);
   }

   @Override
   protected void onSaveInstanceState(Bundle bundle) {
      // The tab index goes to preferences rather than the bundle, so onCreate can restore it
      // whenever the tab_index extra is true.
      bundle.putInt("last_select_index", this.lastSelectIndex);
      this.getSharedPreferences("setting", 0).edit().putInt(tabIndexKey, this.selectedTab).commit();
      super.onSaveInstanceState(bundle);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Resets backHidden only while the button is hidden, so after returning, hideLoading takes
      // its first-hide path again.
      if(!this.backVisible) {
         this.backHidden = false;
      }

      // The id stored here is what isSessionChanged compares against at the next resume.
      this.lastSessionId = SessionManager.getSessionId();
      PageStatistics.onPause(this);
   }

   static void access$1200(BookShopActivity activity, int tab) {
      activity.loadTabUrl(tab);
   }

   /**
    * Unknown tab numbers fall back to the home page. The base URL goes through UrlBuilder before
    * loading, and webView must be non-null.
    */
   void loadTabUrl(int tab) {
      String baseUrl;
      switch(tab) {
      case 0:
      default:
         baseUrl = UrlConstants.SHOP_HOME;
         break;
      case 1:
         baseUrl = UrlConstants.SHOP_NOVEL;
         break;
      case 2:
         baseUrl = UrlConstants.SHOP_BOOK;
         break;
      case 3:
         baseUrl = UrlConstants.SHOP_MAGAZINE;
         break;
      case 4:
         baseUrl = UrlConstants.SHOP_CARTOON;
      }

      String url = UrlBuilder.buildUrl(this, baseUrl);
      this.webView.loadUrl(url);
   }

   // Reports whether the session id differs from the one seen last; not checked after a state restore.
   private boolean isSessionChanged() {
      boolean changed = false;
      // For example, a stored id followed by a null id counts as changed, as does null followed by
      // any id. Two nulls or two equal ids do not.
      if(!this.restoredFromState) {
         String sessionId = SessionManager.getSessionId();
         if(sessionId != null) {
            if(!sessionId.equals(this.lastSessionId)) {
               changed = true;
            }
         } else if(this.lastSessionId != null) {
            changed = true;
         }

         // Storing the new id means a second call in the same resume returns false.
         if(changed) {
            this.lastSessionId = sessionId;
         }
      }

      return changed;
   }

   @Override
   protected final boolean isLoadingShown() {
      WebGroup webGroup = (WebGroup)this.findViewById(R.id.shop_webview);
      // Reports false when the WebGroup is missing.
      return webGroup != null?webGroup.isHeaderViewRefresh():false;
   }
}
