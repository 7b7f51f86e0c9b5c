/*
 * Root screen with a two-page pager: page 0 is treated as the shelf page, and its fragment is
 * looked up as a SignInFragment; page 1 is the main page, holding MainTabsFragment. onCreate sets
 * up the window, the pager and the splash, handles a VIEW intent, and starts background work on a
 * HandlerThread and a plain Thread. On first creation the splash handler gets message 0 after the
 * splash show time. After recreation the logo is hidden after a delay and mainHandler gets message
 * 1100. The back and menu keys move between the pages, and touches reach the current page's
 * fragment before normal dispatch.
 */
package com.baidu.shucheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.net.request.NetQueueFactory;
import com.baidu.shucheng.push.PushRegistrar;
import com.baidu.shucheng.ui.account.SignInFragment;
import com.baidu.shucheng.ui.bookstore.OnFragmentInteractionListener;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng.ui.splash.SplashController;
import com.baidu.shucheng.ui.splash.SplashImageView;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.bookread.launch.BookReadLauncher;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.manager.ImageCacheManager;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.push.PushDispatchActivity;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.LogUtils;
import com.baidu.shucheng91.zone.ndaction.NdAction;
import com.baidu.shucheng91.zone.purchase.PurchaseModeStore;
import com.baidu.shucheng91.zone.user.ZoneFeatureSwitch;
import com.baidu.shucheng91.zone.user.ZoneHandle;
import com.baidu.shucheng91.zone.user.ZoneRequester;
import com.baidu.wx.pagerlib.transformer.DefaultPageTransformer;
import com.duowan.mobile.netroid.ae;
import com.duowan.mobile.netroid.b.c_2;
import com.nd.android.pandareaderlib.parser.ndb.NdbHelper;
import com.stats.agent.StatsAgent;
import com.stats.agent.StatsConfig;

import lib.app.util.apk.ApkInfoUtils;
import lib.stat.event.EventTracker;
import lib.stat.event.TrackEvent;

public class MainActivity extends BaseActivity implements OnFragmentInteractionListener, DismissListener {
    /**
     * Milliseconds that hideLogoDelayed waits before LogoHandler hides the logo.
     */
    private static final int DELAY = 1000;
    /**
     * Receives message 0 only on first creation, once the splash image's show time has passed.
     */
    private Handler splashHandler = new DialogCancelListener(this);
    /**
     * Package-visible so collaborators can post to it; this class sends it 1100 and 1105.
     */
    Handler mainHandler = new OutsideTouchListener(this);
    private Handler logoHandler = new LogoHandler(this);
    /**
     * True only when the activity is rebuilt from state saved by onSaveInstanceState; it chooses
     * between showing the splash and hiding the logo right away. onDestroy resets it.
     */
    private boolean alreadyCreated;
    /**
     * Package-visible because PageTouchInterceptor and PageChangeListener read the pager and
     * adapter directly.
     */
    ViewPagerCompat viewPager;
    RootPagerAdapter pagerAdapter;
    /**
     * Holds the last "bookId" query value from a VIEW intent; it can be null when the URI lacks
     * that parameter.
     */
    String bookId;
    private SplashImageView splashView;
    /**
     * Time of the first back press of a possible exit pair; 0 means none is pending.
     */
    private long lastBackTime;
    /**
     * Read from ApkInfoUtils once, while both offline values are still null.
     */
    private String offlineBookId = null;
    private String offlineBookSource = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A VIEW intent that reaches an existing instance takes the same path as one in onCreate.
        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears any pending first back press so a new instance needs two presses to exit.
        lastBackTime = 0l;
        LogUtils.log("main create");
        ApkInfoUtils.init(this);
        EventTracker.setEnabled(true);
        EventTracker.onEvent(TrackEvent.APP_START);
        checkApkToken();
        DensityUtil.adjustWindow(getWindow());
        // The translucent status and navigation flags exist from KitKat (API 19), so older
        // versions skip them; they are set before the content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(2130903068);
        viewPager = (ViewPagerCompat) findViewById(2131361899);
        viewPager.setPageTransformer(new DefaultPageTransformer());
        // Built here but attached to the pager only in initView, so no root fragment can be found
        // by tag until initView runs.
        pagerAdapter = new RootPagerAdapter(this, this.getSupportFragmentManager());
        splashView = (SplashImageView) findViewById(2131361900);
        PushRegistrar.register(this);
        Intent intent = this.getIntent();
        // This runs before initView; if MainTabsFragment is not yet added, openBook only switches
        // the page.
        handleIntent(intent);

        if (savedInstanceState != null) {
            alreadyCreated = savedInstanceState.getBoolean("is_already_created", false);
        }
        SharedPreferences settings = getSharedPreferences("PushInfo", 0);
        // The flag reads true only on the first launch: the default is true, and it is written
        // false right after. For example, the first run reads true and stores false, and later
        // runs read false.
        ApplicationInit.isReady = settings.getBoolean("isFirstInstall", true);
        if (ApplicationInit.isReady) {
            settings.edit().putBoolean("isFirstInstall", false).commit();
        }
        // First creation shows the splash and sends message 0 after getImageShowTime milliseconds.
        // Recreation instead hides the logo after DELAY and sends 1100 immediately.
        if (!alreadyCreated) {
            splashView.setVisibility(View.VISIBLE);
            long showTime = splashView.getImageShowTime();
            splashHandler.sendEmptyMessageDelayed(0, showTime);
        } else {
            hideLogoDelayed();
            mainHandler.sendEmptyMessage(1100);
        }

        // Each onCreate starts a new "update_app" thread, and BackKeyListener runs on its looper
        // rather than the UI thread.
        HandlerThread handlerThread = new HandlerThread("update_app");
        handlerThread.start();
        Handler threadHandler = new Handler(handlerThread.getLooper());
        threadHandler.post(new BackKeyListener(this));

        // These three steps run after the handlers are scheduled, so they do not hold back the
        // splash timing.
        openOfflineBook();
        initStatistics();
        startUpdateThread();
    }

    private void initStatistics() {
        String packageName = ApkInfoUtils.getPackageName(ApplicationInit.appContext);
        String channel = ApkInfoUtils.getChannel(ApplicationInit.appContext);
        // The stats agent is keyed by this app's package name and channel; debug output is turned
        // off, and collection is turned on.
        StatsAgent.init(new StatsConfig(this, packageName, channel));
        StatsAgent.setDebugMode(false);
        StatsAgent.setEnabled(true);
    }

    /**
     * If the stored ZoneHandle has an APK token or a book id, registration is treated as done and
     * only the old-data check runs. Otherwise a non-empty token read from the APK is sent as a new
     * handle with type 1 and source 7. That handle is saved, so the next launch takes the first
     * branch.
     */
    private void checkApkToken() {
        ZoneFeatureSwitch.load();
        ZoneHandle feature = ZoneFeatureSwitch.getCurrentHandle();
        if (feature != null && !TextUtils.isEmpty(feature.getApkToken()) ||
                feature != null && !TextUtils.isEmpty(feature.getBookId())) {
            checkOld91Data();
        } else {
            String token = ApkInfoUtils.getApkToken(this);
            // Logs "***" or an empty string, never the token itself.
            LogUtils.log("APK token = " + (TextUtils.isEmpty(token) ? "" : "***"));
            if (!TextUtils.isEmpty(token)) {
                feature = new ZoneHandle();
                feature.setType(1);
                feature.setApkToken(token);
                feature.setSource(7);
                ZoneRequester.send(feature, this);
                ZoneFeatureSwitch.save(feature);
            }
        }
    }

    private void checkOld91Data() {
        SharedPreferences sp = getSharedPreferences("APPINFO", Context.MODE_PRIVATE);
        // The flag defaults to true when absent, and this class never writes it, so migration is
        // requested each time this check runs until the flag is stored false.
        boolean isOld91Version = sp.getBoolean("isOld91Version", true);
        if (isOld91Version) {
            migrateOld91Data(sp);
        }
    }

    private void migrateOld91Data(SharedPreferences config) {
        ae queue = NetQueueFactory.create(ApplicationInit.appContext, null);
        String url = NetParameters.getSyncOld91DataUrl();
        // The callback is given the same preferences, together with this activity.
        c_2 request = new c_2(url, new PositiveButtonListener(this, config));
        queue.a(request);
    }

    public void showProgress(int message, boolean cancelable) {
        // Uses the base class's waiting dialog; callers choose whether the user can cancel it.
        getWaiting().setMessage(message).setCancelable(cancelable).show(0);
    }

    public void hideProgress() {
        hideWaiting();
    }

    /**
     * Called by LogoHandler on message 4642; the splash view is hidden with GONE so it takes no
     * space in the layout.
     */
    public void hideLogo() {
        if (splashView != null) {
            LogUtils.log("logo-gone");
            splashView.setVisibility(View.GONE);
        }
    }

    final void hideLogoDelayed() {
        if (logoHandler != null) {
            logoHandler.sendEmptyMessageDelayed(4642, DELAY);
        }
    }

    /**
     * Attaches the adapter, opens on the main page (index 1), and installs the touch interceptor
     * and page listener. Because viewPager is null-checked, nothing happens if the view was not
     * found.
     */
    final void initView() {
        EventTracker.start(this.getApplicationContext());
        LogUtils.log("main init view");
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            viewPager.setInterceptTouchEventListener(new PageTouchInterceptor(this));
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
        }
    }

    /**
     * Tags are built by RootPagerAdapter.makeFragmentName from the root pager's id and a position;
     * this one uses position 0.
     */
    final SignInFragment getAccountFragment() {
        return (SignInFragment) findFragment(RootPagerAdapter.makeFragmentName(2131361899, 0L));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases shared singletons and resets alreadyCreated before the base class tears the
        // activity down.
        ImageCacheManager.getInstance().clear();
        SyncManager.getInstance().stop();
        PurchaseModeStore.getInstance().clear();
        alreadyCreated = false;
        super.onDestroy();
    }

    /**
     * While the splash is visible, every key is swallowed by returning true. On the main page,
     * back goes first to MainTabsFragment; if it is not consumed, the double-press exit logic
     * applies. On any other page, back returns to the main page. Menu switches from the main page
     * to the shelf page and from any other page to the main page. All other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (splashView.getVisibility() == View.VISIBLE) {
            return handled;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isOnMainPage()) {
                    MainTabsFragment mainTabsFragment = getMainTabsFragment();
                    if (mainTabsFragment == null || !mainTabsFragment.handleBackPress()) {
                        handleBackPress();
                    }
                } else {
                    showMainPage(true);
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (isOnMainPage()) {
                    showShelfPage(true);
                } else {
                    showMainPage(true);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // A second back press within two seconds exits the app.
    private void handleBackPress() {
        // The window is two seconds. For example, a press at 10000 ms stores 10000 and shows a
        // toast. A second press at 11500 exits, since 1500 < 2000, but one at 12500 starts over.
        // Because lastBackTime starts at 0, the first press never exits.
        if (System.currentTimeMillis() - lastBackTime < 2000) {
            lastBackTime = 0;
            exitApp();
        } else {
            lastBackTime = System.currentTimeMillis();
            ToastUtil.showResource(2131492995);
        }
    }

    /**
     * Clears the splash-displayed flag, finishes every activity in the stack, releases NdbHelper,
     * and stores "hasOpened" as false before finishing this activity.
     */
    private void exitApp() {
        SplashController.setDisplayed(false);
        ActivityStack.getInstance().finishAll();
        NdbHelper.release();
        this.getSharedPreferences("APPINFO", Context.MODE_PRIVATE)
                .edit().putBoolean("hasOpened", false).commit();
        this.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Marks the saved state so that recreation skips the splash; onCreate reads it back as
            // alreadyCreated.
            outState.putBoolean("is_already_created", true);
        }
        super.onSaveInstanceState(outState);
    }

    private void handleIntent(Intent intent) {
        // Only ACTION_VIEW intents with a data URI open a book; all other intents are ignored
        // here.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                bookId = uri.getQueryParameter("bookId");
                openBook(bookId);
            }
        }
    }

    private void openBook(String bookId) {
        // Switches to the main page first, so the book opens on the visible page; the fragment
        // call is skipped when MainTabsFragment is not found.
        this.showMainPage(true);
        MainTabsFragment mainTabsFragment = getMainTabsFragment();
        if (mainTabsFragment != null) {
            mainTabsFragment.openBook(bookId);
        }
    }

    /**
     * Launches the offline book only when its "hasOfflineBook" flag reads true (the default) and
     * both the id and source are non-empty. The read-online action wraps the URL built from the
     * source and id. Any exception is printed and swallowed, so onCreate continues.
     */
    private void openOfflineBook() {
        try {
            if (offlineBookSource == null && offlineBookId == null) {
                offlineBookId = ApkInfoUtils.getOfflineBookId(this);
                offlineBookSource = ApkInfoUtils.getOfflineBookSource(this);
            }
            if (hasOfflineBook(offlineBookSource)) {
                if (!TextUtils.isEmpty(offlineBookId) &&
                        !TextUtils.isEmpty(offlineBookSource)) {
                    String bookInnerUrl = NetParameters.getBookInnerUrl(offlineBookSource, offlineBookId);
                    String action = NdAction.create("ndaction:readonline(" + bookInnerUrl + ")").toString();
                    BookReadLauncher.open(false, offlineBookId, offlineBookSource,
                            5, action, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasOfflineBook(String source) {
        SharedPreferences sp = getSharedPreferences("APPINFO", Context.MODE_PRIVATE);
        // The key is built per source; a null source gives "hasOfflineBooknull" through string
        // concatenation.
        return sp.getBoolean("hasOfflineBook" + source, true);
    }

    /**
     * Sends 1105 and resumes every download. When the current intent carries push_type 1, its
     * extras are forwarded to PushDispatchActivity; an absent extra reads as -1 and is skipped.
     */
    public void handlePushIntent() {
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(1105);
        }
        DownloadManager.getInstance().resumeAll();

        Intent intent = getIntent();
        if (intent != null) {
            int PUSH_TYPE_FILLING = 1;
            if (intent.getIntExtra("push_type", -1) == PUSH_TYPE_FILLING) {
                Intent dispatchIntent = new Intent(this, PushDispatchActivity.class);
                dispatchIntent.putExtras(intent);
                startActivity(dispatchIntent);
            }
        }
    }

    @Override
    public void onShelfVisibilityChanged(boolean visible) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.loadData(visible);
        }
    }

    @Override
    public void showShelfPage(boolean visible) {
        viewPager.setCurrentItem(0, visible);
    }

    public void onBookstoreVisibilityChanged(boolean visible) {
        // Selects the bookstore tab of MainTabsFragment whenever called, with true as its flag
        // regardless of visible.
        MainTabsFragment fragment = getMainTabsFragment();
        if (fragment != null) {
            fragment.showBookstoreTab(true);
        }
    }

    public boolean isOnMainPage() {
        // Both page checks return false while the pager is null; index 1 is the main page and
        // index 0 the shelf page.
        return viewPager != null
                && viewPager.getCurrentItem() == 1;
    }

    public boolean isOnShelfPage() {
        return viewPager != null
                && viewPager.getCurrentItem() == 0;
    }

    public void showMainPage(boolean showAnim) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1, showAnim);
        }
    }

    private MainTabsFragment getMainTabsFragment() {
        return (MainTabsFragment) findFragment(RootPagerAdapter.makeFragmentName(2131361899, 1L));
    }

    private Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The current root fragment may consume the event before normal dispatch; returning true stops
     * it there.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onInterceptTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private BaseFragment getCurrentFragment() {
        // Returns null without a pager or when no fragment has the current position's tag; the
        // cast expects every root page to be a BaseFragment.
        return viewPager != null ? (BaseFragment) findFragment(RootPagerAdapter.makeFragmentName(2131361899, viewPager.getCurrentItem())) : null;
    }

    /**
     * A new thread is started on each onCreate to refresh the bookstore tab cache.
     */
    private void startUpdateThread() {
        new Thread(new BookStoreCacheRunnable(this)).start();
    }
}
