/*
 * Hosts the app's top-level activity group, a shell that runs the startup stages, shows a loading
 * overlay, and then builds a tabbed content panel and a sliding menu whose secondary menu is the
 * book store. onCreate either finishes at once for a repeat bring-to-front launch or builds the
 * views and hands off to the startup handler or to main-handler message 1100, which shows the
 * first tab. Later, reinitialize and checkNecessaryItems lead to initAppServices and
 * setupSlidingMenu. Other classes reach the live shell through the static sInstance, which
 * onDestroy clears, and drive it with integer message codes and request codes.
 */
package com.baidu.shucheng91.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.AbstractActivityGroup;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.cache.MemoryCache;
import com.baidu.shucheng91.common.cache.ResourceCache;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.guide.GuideCallback;
import com.baidu.shucheng91.common.guide.GuideManager;
import com.baidu.shucheng91.common.guide.CodeGuideSettings;
import com.baidu.shucheng91.common.guide.GuideType;
import com.baidu.shucheng91.common.widget.slidingmenu.CustomViewAbove;
import com.baidu.shucheng91.common.widget.slidingmenu.OnMenuListener;
import com.baidu.shucheng91.common.widget.slidingmenu.OnSecondaryMenuListener;
import com.baidu.shucheng91.common.widget.slidingmenu.SlidingMenu;
import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.necessary.NecessaryBuilder;
import com.baidu.shucheng91.necessary.NecessaryCheck;
import com.baidu.shucheng91.necessary.NecessaryType;
import com.baidu.shucheng91.panel.ContentCallback;
import com.baidu.shucheng91.panel.ContentController;
import com.baidu.shucheng91.panel.DefaultContentController;
import com.baidu.shucheng91.push.PushDispatchActivity;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.AppInitializer;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.FlingExitCallBack;
import com.baidu.shucheng91.util.FlingExitDetector;
import com.baidu.shucheng91.util.registry.ShellRegistry;
import com.baidu.shucheng91.zone.BookStoreActivity;
import com.baidu.shucheng91.zone.PyhActivity;
import com.baidu.shucheng91.zone.SearchActivity;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.channel.ChannelDataLoader;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.sessionmanage.task.SessionLoadTask;
import com.baidu.shucheng91.zone.state.ZoneStateManager;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.nd.android.pandareaderlib.parser.ndb.NdbDocument;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.StringUtils;

import startup.StartupManager;

public class ShuCheng extends AbstractActivityGroup {
    /**
     * Saved-state key marking that the shell was created before; onCreate reads it back to skip
     * the loading overlay.
     */
    private static String ALREADY_CREATED_KEY =
            "shucheng_already_created";
    /**
     * Saved-state key for the tab index; openStartPage also reuses it as a boolean extra that
     * carries mRestored.
     */
    static String TAB_INDEX_KEY = "tab_index";
    public static StartupManager sStartupManager;
    /**
     * Set in onCreate and cleared in onDestroy, so every static helper checks it for null before
     * use.
     */
    public static ShuCheng sInstance;
    /**
     * True after a state restore, which makes onCreate post message 1100 directly instead of going
     * through the startup handler; reset in onDestroy.
     */
    public static boolean sAlreadyCreated;
    public static TextView sTitleView;
    public static boolean sStartupDone = false;

    SplashLoader mLoader;
    /**
     * Nulled and released in onDestroy.
     */
    volatile LoadingOverlay mLoadingView;
    SlidingMenu mSlidingMenu;
    SlideMenuHelper mSlideMenuHelper;
    long mStartTime;
    ContentController mContentController;
    /**
     * URL from the "intent_url" extra; openStartPage consumes it once and then clears it.
     */
    String mIntentUrl = null;
    /**
     * Set when a tab is selected because of an incoming URL; cleared through clearFromIntentUrl.
     */
    boolean mFromIntentUrl = false;
    /**
     * Tab index after mapping by the content controller; restored from saved state when present.
     */
    int mCurrentTab;

    int mSentinelValue = -9874;
    /**
     * When true, the back key goes straight to handleBackPress and touches pass even while the
     * loading overlay is visible.
     */
    boolean mAllowInteraction = false;
    boolean mRestored;
    ViewGroup mShellPanel;
    boolean mShowSplash;
    /**
     * Set by message 1100 when the code guide is needed and cleared in onPause; while it is set,
     * reinitialize skips the necessary-items check.
     */
    boolean mPendingGuide;
    /**
     * Number of retries posted by scheduleRetry, capped at 3.
     */
    int mRetryCount;

    private long mLastBackPressTime;
    private boolean mPendingStart = false;
    /**
     * True when the version string is not empty; passed to StyleViewBuilder.loadConfig.
     */
    private boolean mVersionValid;
    private DataPullover mStyleData;
    private FlingExitDetector mTouchHelper;
    /**
     * Listener and handler objects are built at field initialisation, so they exist before
     * onCreate runs and can be handed out from there.
     */
    private FlingExitCallBack mTouchListener = new ExitCallback(this);
    LoadingCallback mLoadingCallback = new LoadingCallbackImpl(this);
    DataListener mDataListener = new DataListenerImpl(this);
    ShellListener mShellListener = new ShellListenerImpl(this);
    private Handler mStartupHandler = new StartupHandler(this);
    Handler mMainHandler = new MainHandler(this);
    Handler mPauseHandler = new PauseHandler(this);
    /**
     * True when the version string is empty, the opposite of mVersionValid; setupSlidingMenu uses
     * it to decide whether the shelf checks for updates.
     */
    private boolean mVersionPresent;
    private ContentCallback mContentCallback = new ContentCallbackImpl(this);
    GuideCallback mGuideCallback = new GuideCallbackImpl(this);
    private Handler mRetryHandler = new RetryHandler(this);
    private OnMenuListener mMenuListener = new MenuListenerImpl(this);
    private OnSecondaryMenuListener mSecondaryMenuListener = new SecondaryMenuListenerImpl(this);

    /**
     * The static helpers below let the helper classes change this instance's state without direct
     * field access.
     */
    static void disableSplash(ShuCheng cheng) {
        cheng.mShowSplash = false;
    }

    static void clearFromIntentUrl(ShuCheng cheng) {
        cheng.mFromIntentUrl = false;
    }

    static void resetStartTime(ShuCheng cheng) {
        // -1 marks the start time as cleared.
        cheng.mStartTime = -1L;
    }

    // Marks the retry budget as used up so scheduleRetry() stops posting
    static void stopRetry(ShuCheng cheng) {
        cheng.mRetryCount = 3;
    }

    public static void noOp() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fling detector is created before any touch can arrive, because dispatchTouchEvent
        // calls it unconditionally.
        mTouchHelper = new FlingExitDetector(this, mTouchListener);
        mStartTime = System.currentTimeMillis();
        mLastBackPressTime = 0L;
        sInstance = this;
        mPendingGuide = false;
        mVersionValid = !StringUtils.isEmpty(getString(R.string.version));
        mVersionPresent = StringUtils.isEmpty(getString(R.string.version));
        boolean versionEmpty = StringUtils.isEmpty(getString(R.string.version));
        // The splash is shown only when the version string is present and the bookshelf reports it
        // is not ready yet.
        mShowSplash = !StringUtils.isEmpty(getString(R.string.version)) && !BookshelfHelper
                .isBookshelfReady(this);
        DensityUtil.setupDecorView(getWindow().getDecorView());
        DensityUtil.adjustWindow(getWindow());
        // With FULLSCREEN as the mask and FORCE_NOT_FULLSCREEN as the value, the two bits do not
        // overlap, so the call only clears FULLSCREEN on the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window flags and decor setup are applied before super.onCreate so the shell's content is
        // laid out against them.
        super.onCreate(savedInstanceState);

        //  百度push
        PushManager.startWork(getApplicationContext(), 0, "YOUR_PUSH_API_KEY");

        // The startup manager must be initialised before its instance is taken, and the first
        // stage runs before the second.
        StartupManager.init(new AppInitializer());
        sStartupManager = StartupManager.getInstance();
        sStartupManager.runFirstStage();
        sStartupManager.runSecondStage();

        Intent intent = getIntent();
        SharedPreferences prefs = getSharedPreferences("APPINFO", 0);
        // Exact equality, not a bit test: only a launch whose flags are exactly NEW_TASK records
        // that the app has been opened.
        if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            prefs.edit().putBoolean("hasOpened", true).commit();
        }
        boolean hasOpened = prefs.getBoolean("hasOpened", false);
        boolean finish = false;
        // An already opened app that is only brought to the front again closes this launch
        if (hasOpened && intent != null) {
            // Each of the three combinations is compared for exact equality, so a launch carrying
            // any extra flag bit does not match and continues normally.
            if (intent.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) || intent.getFlags() == (
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) || intent.getFlags() == (
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) {
                finish();
                finish = true;
            }
        }
        // On this path none of the setup below runs, so fields such as mContentController stay
        // null until onDestroy.
        if (finish) {
            finish();
        } else {
            // 初始化内容面板的一个控制器
            mContentController = new DefaultContentController(this, mContentCallback);
            // The controller is created first so resolveTabIndex maps index 0 through it rather
            // than returning 0 unchanged.
            mCurrentTab = resolveTabIndex(0);
            setContentView(R.layout.layout_shell);
            LinearLayout layout = findViewById(R.id.panel_main);

            if (mContentController != null) {
                if (layout != null) {
                    mContentController.attach(layout);
                    refreshContentPanel();
                }
            }

            mIntentUrl = getIntent().getStringExtra("intent_url");

            // Restored state overrides the tab chosen above and sets mRestored, which
            // openStartPage later forwards to the book store.
            if (savedInstanceState != null) {
                sAlreadyCreated =
                        savedInstanceState.getBoolean(ALREADY_CREATED_KEY,
                                                      false);
                mCurrentTab = savedInstanceState.getInt(TAB_INDEX_KEY);
                mRestored = true;
            }
            SharedPreferences spfs = getSharedPreferences("PushInfo", 0);
            // "isFirstInstall" reads true only until this first launch writes false, so
            // ApplicationInit.isReady is true for a single launch after install.
            ApplicationInit.isReady = spfs.getBoolean("isFirstInstall", true);
            if (ApplicationInit.isReady) {
                spfs.edit().putBoolean("isFirstInstall", false).commit();
            }
            ImageView imageView = findViewById(R.id.image_logo);
            // The logo drawable is looked up by name; an id of 0 means it is absent, and the
            // layout's default image and size are kept.
            int logoId = getResources().getIdentifier(
                    "loading_logo", "drawable", getPackageName());
            if (logoId > 0) {
                imageView.setImageResource(logoId);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(lp);
            }

            ViewGroup loadingLayout = findViewById(R.id.loading);
            mLoader = new SplashLoader();
            mLoadingView = new LoadingOverlay(this, loadingLayout);
            mLoadingView.setLoadingCallback(mLoadingCallback);
            mLoadingView.setShowSplash(!versionEmpty);

            // The logo is hidden when the stored "has_adv" flag is set.
            findViewById(R.id.image_logo).setVisibility(ApplicationInit.appContext
                    .getSharedPreferences("ADV_STATE", 0)
                    .getBoolean("has_adv", false) ? View.INVISIBLE : View.VISIBLE);

            mStyleData = new DataPullover();
            mRetryCount = 0;
            // mStyleData filled here is later passed to SlideMenuHelper in setupSlidingMenu.
            StyleViewBuilder.loadConfig(mStyleData, mVersionValid,
                                  new TouchListener(this,
                                                    !versionEmpty));

            // On a first creation the overlay stays up and the startup handler receives message 0
            // after 100 ms; on a restore the overlay is hidden and message 1100 runs immediately.
            if (!sAlreadyCreated) {
                findViewById(R.id.loading).setVisibility(View.VISIBLE);
                mStartupHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                findViewById(R.id.loading).setVisibility(View.GONE);
                mMainHandler.sendEmptyMessage(1100);
            }

            // Only a user who is logged out but flagged for automatic login starts a session.
            if (!UserStateManager.getInstance().isLoggedIn() && UserStateManager
                    .getInstance().needsAutoLogin()) {
                SessionHelper.start();
            }

            if (SettingContent.getInstance().isSignAlarmEnabled())
                ItemClickListener.start();
        }
    }

    static void doNothing() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSkinChanged(boolean isNightMode) {
        if (mContentController != null) {
            mContentController.applySkin();
        }
        if (mSlideMenuHelper != null) {
            mSlideMenuHelper.applySkin();
        }
    }

    @Override
    public final void onTabSwitched(boolean firstStart, int index) {
        // On the first start the saved tab is selected. Otherwise the marked tab follows the type
        // of the current child: shelf maps 0, store or search maps 1, Pyh maps 2 and grade maps 3.
        // For StyleActivity, an index beyond the mapped 4 falls back to the store tab. With an
        // identity mapping, index 5 marks tab 1 and index 3 marks tab 3.
        super.onTabSwitched(firstStart, index);
        if (firstStart) {
            if (mContentController != null) {
                mContentController.selectTab(mCurrentTab);
            }
        } else {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                if (mContentController != null) {
                    if (activity instanceof SuperBookshelfActivity) {
                        mContentController.markTab(resolveTabIndex(0));
                    } else if (activity instanceof BookStoreActivity ||
                            activity instanceof SearchActivity) {
                        mContentController.markTab(resolveTabIndex(1));
                    } else if (activity instanceof UserGradeActivity) {
                        mContentController.markTab(resolveTabIndex(3));
                    } else if (activity instanceof PyhActivity) {
                        mContentController.markTab(resolveTabIndex(2));
                    } else if (activity instanceof StyleActivity) {
                        if (index > resolveTabIndex(4)) {
                            mContentController.markTab(resolveTabIndex(1));
                        } else {
                            mContentController.markTab(index);
                        }
                    }
                }
            }
        }
    }

    static void updateSlideMenu(ShuCheng cheng) {
        if (cheng.mSlideMenuHelper != null) {
            cheng.mSlideMenuHelper.update();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The slide menu gets the result first; request 1240 syncs only with an open session, and
        // 1220 posts the shelf guide (1103) and checks necessary items for a logged-in user.
        if (mSlideMenuHelper != null && mSlideMenuHelper.handleActivityResult(requestCode, data)) {
            // handled by the slide menu
        } else if (requestCode == 1240 && SessionManager.hasSession()) {
            SyncManager.sync();
        } else if (requestCode == 1220) {
            mMainHandler.sendEmptyMessage(1103);
            if (UserStateManager.getInstance().isLoggedIn()) {
                checkNecessaryItems();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 内容区域的父布局容器
    @Override
    protected final ViewGroup getShellPanel() {
        return mShellPanel;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The branches run in order: an open menu over the shelf, then interaction mode, then the
        // loading overlay, then the menu key and the back key for the child activity.
        Activity current = getCurrentActivity();

        // When a menu is open over the shelf, back closes it only if the shelf's canKeyBack(300)
        // allows it, but the key is consumed either way.
        if (current != null && current instanceof SuperBookshelfActivity && mSlidingMenu != null && mSlidingMenu
                .isMenuShowing()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (((BaseActivity) current).canKeyBack(300L)) {
                    mSlidingMenu.showContent();
                }
                return true;
            }
        }
        if (mAllowInteraction && event.getAction() == KeyEvent.ACTION_DOWN && event
                .getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        // Returning false while the loading overlay is visible drops every remaining key,
        // including menu and back.
        if (findViewById(R.id.loading).getVisibility() == View.VISIBLE) {
            return false;
        }

        // 82 is KeyEvent.KEYCODE_MENU; on the shelf it toggles the slide menu on key down and
        // consumes both down and up.
        if (event.getKeyCode() == 82 && current != null && current instanceof SuperBookshelfActivity) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                toggleSlideMenu();
            }
            return true;
        } else if (current != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back goes to the child activity first; the double-press exit runs only when the
            // child does not consume it.
            if (!current.onKeyDown(event.getKeyCode(), event)) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    handleBackPress();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void handleBackPress() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms stores 10000 and shows
        // the tip; a press at 11500 (1500 ms later) exits, while a press at 12500 stores 12500 and
        // shows the tip again.
        if (System.currentTimeMillis() - mLastBackPressTime < 2000) {
            // Reset to 0 so a third quick press after exiting is not measured against the old
            // time.
            mLastBackPressTime = 0L;
            logoutAndExit();
        } else {
            mLastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(R.string.exit_tip);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the overlay is up and interaction is not allowed, touches are dropped; after that,
        // the fling detector may consume them before the normal dispatch.
        if (findViewById(R.id.loading).getVisibility() == View.VISIBLE && !mAllowInteraction) {
            return false;
        }
        if (mTouchHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (findViewById(R.id.loading).getVisibility() == View.VISIBLE && !mAllowInteraction) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except volume up and down is reported as handled; only the volume keys reach
        // the superclass.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                result = false;
                break;
            default:
                break;
        }
        if (result || super.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized with initAppServices. When the check is required, NecessaryCallbackImpl carries
     * on asynchronously; otherwise services start right away.
     */
    private synchronized void checkNecessaryItems() {
        NecessaryBuilder builder = new NecessaryBuilder(this);

        builder.setType(NecessaryType.NECESSARY);
        NecessaryCheck check = builder.build();
        if (check.isRequired()) {
            check.request(new NecessaryCallbackImpl(this));
        } else {
            initAppServices();
        }
    }

    final synchronized void initAppServices() {
        Application application = getApplication();
        // preInit runs before the init thread starts, and only when the application object is an
        // ApplicationInit.
        if (application != null && application instanceof ApplicationInit) {
            ApplicationInit app = (ApplicationInit) application;
            ApplicationInit.preInit();
            new InitThread(this, app).start();
        }
        // Later steps do not wait for InitThread; they run right after it is started.
        scheduleRetry();
        if (UserStateManager.getInstance().needsAutoLogin()) {
            SessionHelper.start();
        }
        if (!UserStateManager.getInstance().isSetupDone()) {
            SetupHelper.start();
        }
        ActivityStack.getInstance();
        ActivityStack.findActivity(new ResumeStackCallback(this));
        ActivityStack.getInstance();
        // Only the activity at stack position 0 is asked to load its necessary config, and only
        // when it is the shelf.
        BaseActivity activity = ActivityStack.getActivityAt(0);
        if (activity != null && activity instanceof SuperBookshelfActivity) {
            ((SuperBookshelfActivity) activity).loadNecessaryConfig();
        }
        // Runs last because it needs the activity stack and child activities prepared above.
        setupSlidingMenu();
    }

    private void setupSlidingMenu() {
        ActivityStack.getInstance();
        BaseActivity activity = (BaseActivity) ActivityStack.findActivity(new ShelfStackCallback(this));
        if (activity != null && activity instanceof SuperBookshelfActivity) {
            ((SuperBookshelfActivity) activity).onShelfVisible();
            ((SuperBookshelfActivity) activity).onShelfHidden();
        }
        // 侧边栏
        mSlidingMenu = findViewById(R.id.sliding_pane_layout);
        // The main panel is detached from its layout parent before setContent, because a view can
        // have only one parent.
        LinearLayout content = findViewById(R.id.panel_main);
        ViewGroup container = (ViewGroup) content.getParent();
        container.removeView(content);
        mSlidingMenu.setMode(2);
        mSlidingMenu.setTouchModeAbove(1);
        mSlidingMenu.setTouchModeBehind(1);
        mSlidingMenu.setContent(content);
        if (getCurrentActivity() instanceof SuperBookshelfActivity) {
            mSlidingMenu.addIgnoredView(((SuperBookshelfActivity) getCurrentActivity())
                                   .getIgnoredView(), 1);
        }
        View menu = View.inflate(this, R.layout.layout_shelf_menu, null);
        mSlideMenuHelper = new SlideMenuHelper(
                getCurrentActivity(), mStyleData, menu);
        mSlidingMenu.setMenu(menu);
        // Leaves exactly the menu width uncovered; for example, a 1080 px screen with an 800 px
        // menu dimension gives an offset of 280 px.
        mSlidingMenu.setLeftBehindOffset(
                getResources().getDisplayMetrics().widthPixels - (int)
                        getResources()
                                .getDimension(
                                        R.dimen.slide_menu_width));
        mSlidingMenu.setShadowDrawable(R.drawable.slide_menu_shadow);
        // The shadow width comes from the shadow bitmap's own width, not from a dimension
        // resource.
        ImageSize is = BitmapUtil.getImageSize(R.drawable.slide_menu_shadow);
        mSlidingMenu.setShadowWidth(is.width);
        mSlidingMenu.setOnMenuListener(mMenuListener);

        // The secondary menu is the BookStoreActivity view started inside this activity group.
        mSlidingMenu.setSecondaryMenu(startActivityView(BookStoreActivity.class
                .getName(), BookStoreActivity.class, null));
        if (getCurrentActivity() instanceof BookStoreActivity) {
            mSlidingMenu.addIgnoredView(((BookStoreActivity) getCurrentActivity())
                                   .getIgnoredView(),
                           2);
        }
        mSlidingMenu.setSecondaryShadowDrawable(R.drawable.slide_right_shadow);
        mSlidingMenu
                .setOnSecondaryMenuListener(mSecondaryMenuListener);
        // The shelf is brought to the front after both menus are attached, so getCurrentActivity
        // below returns it.
        switchActivity(BookshelfHelper.getBookshelfClass(), null,
          Intent.FLAG_ACTIVITY_SINGLE_TOP
                  | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (getCurrentActivity() instanceof SuperBookshelfActivity) {
            ((SuperBookshelfActivity) getCurrentActivity())
                    .addUpdateListener(new ShelfListenerImpl(this));
        }

        if (mVersionPresent && activity != null && activity instanceof SuperBookshelfActivity) {
            ((SuperBookshelfActivity) activity).checkForUpdates();
        }
        // Paused downloads resume only once the shell and menus exist.
        DownloadManager.getInstance().resumeAll();
        Intent intent = getIntent();
        if (intent != null) {
            // A launch with push_type 1 forwards all of its extras to the push dispatch activity.
            int pushType = intent.getIntExtra("push_type", -1);
            if (pushType == 1) {
                Intent i = new Intent(this, PushDispatchActivity.class);
                i.putExtras(intent);
                startActivity(i);
            }
        }
    }

    @Override
    protected final void applyEnterAnimation() {
        // Zero resource ids disable the transition animation when child activities switch.
        overridePendingTransition(0, 0);
    }

    @Override
    protected final void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the values are present in the bundle that onCreate later reads.
        outState.putBoolean(ALREADY_CREATED_KEY, true);
        outState.putInt(TAB_INDEX_KEY, mCurrentTab);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.debug("$$  finish activity: " + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause handler receives message 0 after 2000 ms, and any pending guide is dropped.
        mPauseHandler.sendEmptyMessageDelayed(0, 2000);
        mPendingGuide = false;
    }

    @Override
    protected void onDestroy() {
        // Menu views are released before the superclass tears down the child activities.
        if (mSlidingMenu != null) {
            mSlidingMenu.release();
        }
        if (mSlideMenuHelper != null) {
            mSlideMenuHelper.destroy();
        }
        super.onDestroy();
        ChannelDataLoader.release();
        if (mLoader != null) {
            mLoader.release();
            mLoader = null;
        }
        if (mLoadingView != null) {
            mLoadingView.release();
            mLoadingView = null;
        }
        if (mMainHandler != null) {
            // A pending 1106 message is removed so it cannot reach a destroyed shell.
            mMainHandler.removeMessages(1106);
        }
        ResourceCache.getInstance().clear();
        MemoryCache.getInstance().clear();
        ZoneStateManager.getInstance().reset();
        // Clearing both statics makes the next creation take the full startup path and stops
        // static helpers from reaching this instance.
        sInstance = null;
        sAlreadyCreated = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the push_type check, see the new extras.
        setIntent(intent);
        mIntentUrl = getIntent().getStringExtra("intent_url");
        // A non-empty URL closes any open menu and selects the store tab, marking that the
        // selection came from a URL.
        if (!TextUtils.isEmpty(mIntentUrl)) {
            if (isSlideMenuOpen()) {
                toggleSlideMenu();
            }
            if (mContentController != null) {
                mFromIntentUrl = true;
                mContentController.selectTab(resolveTabIndex(1));
            }
        }
        if (mSlideMenuHelper != null) {
            mSlideMenuHelper.onNewIntent();
        }
    }

    public final void setIntentUrl(String intentUrl) {
        // Same handling as a new intent, but the launch intent itself is left unchanged.
        mIntentUrl = intentUrl;
        if (!TextUtils.isEmpty(mIntentUrl)) {
            if (isSlideMenuOpen()) {
                toggleSlideMenu();
            }
            if (mContentController != null) {
                mFromIntentUrl = true;
                mContentController.selectTab(resolveTabIndex(1));
            }
        }

    }

    public final void toggleSlideMenu() {
        if (mSlidingMenu != null && DensityUtil.isClickAllowed(mSlidingMenu
                                                        .getContent().hashCode(),
                                                 350)) {
            // Opens the primary menu when it is closed and returns to the content otherwise.
            if (mSlidingMenu.isMenuShowing()) {
                mSlidingMenu.showContent();
            } else {
                mSlidingMenu.showMenu();
            }
        }
    }

    public static void toggleMenu() {
        // Static entry point for code without a reference to the shell; does nothing before the
        // sliding menu exists.
        if (sInstance != null && sInstance.mSlidingMenu != null) {
            sInstance.toggleSlideMenu();
        }
    }

    public final void toggleSecondaryMenu() {
        if (mSlidingMenu != null && DensityUtil.isClickAllowed(mSlidingMenu
                                                        .getContent().hashCode(),
                                                 350)) {
            // Shows the secondary menu when it is hidden and returns to the content otherwise.
            if (mSlidingMenu.isSecondaryMenuShowing()) {
                mSlidingMenu.showContent();
            } else {
                mSlidingMenu.showSecondaryMenu(true);
            }
        }
    }

    // Dispatches the messages of the main handler
    static void handleMainMessage(ShuCheng cheng, int what) {
        // 1100 runs once the shell is ready: it may flag the guide, loads a session for a
        // logged-out user, resolves the shell panel, shows the store tab when a URL is pending or
        // the saved tab otherwise, and registers the instance.
        if (1100 == what) {
            if (UserStateManager.getInstance().isGuideEnabled()
                    && CodeGuideSettings.getInstance().isCodeGuideNeeded()) {
                cheng.mPendingGuide = true;
            }
            if (!UserStateManager.getInstance().isLoggedIn()) {
                cheng.syncSession();
            }
            // getShellPanel returns null until this message has run.
            cheng.mShellPanel = (ViewGroup) cheng.findViewById(R.id.panel_shell);
            if (cheng.mIntentUrl != null) {
                if (cheng.mPauseHandler != null) {
                    // With a pending URL, the pause handler also receives message 0 after 500 ms.
                    cheng.mPauseHandler.sendEmptyMessageDelayed(0, 500L);
                }
                if (cheng.mContentController != null) {
                    cheng.mContentController.showTab(cheng.resolveTabIndex(1));
                }
            } else if (cheng.mContentController != null) {
                cheng.mContentController.showTab(cheng.mCurrentTab);
            }
            ShellRegistry.getInstance().register(sInstance);
        } else if (1101 == what) {
            if (cheng.mContentController != null) {
                cheng.mContentController.selectTab(cheng.resolveTabIndex(0));
            }
        } else if (1102 == what) {
            if (cheng.isSlideMenuOpen()) {
                cheng.toggleSlideMenu();
            }
        } else if (1103 == what) {
            GuideManager.show(sInstance, GuideType.shelf, cheng.mGuideCallback);
        } else if (1104 == what) {
            cheng.logoutAndExit();
        } else if (1108 == what) {
            Activity current = cheng.getCurrentActivity();
            if (current instanceof BaseActivity) {
                ((BaseActivity) current).hideWaiting();
            }
            // 1108 hides the waiting view and schedules 1105 after 2500 ms; 1105 and 1106 have no
            // branch in this method.
            cheng.mMainHandler.sendEmptyMessageDelayed(1105, 2500L);
        } else if (1105 != what && 1106 != what) {
            if (1107 == what) {
                Activity current = cheng.getCurrentActivity();
                if (current instanceof BaseActivity) {
                    ((BaseActivity) current).showWaiting(R.string.comment_signing, true);
                }
            } else if (1109 == what && sInstance != null) {
                // 1109 pushes the shelf onto the activity stack, reloads the store and opens the
                // secondary menu if it is not showing.
                if (sInstance.getCurrentActivity() instanceof SuperBookshelfActivity) {
                    ActivityStack.getInstance().push(sInstance.getCurrentActivity());
                }
                cheng.refreshBookStore();
                if (cheng.mSlidingMenu != null && !cheng.mSlidingMenu.isSecondaryMenuShowing()) {
                    cheng.mSlidingMenu.showSecondaryMenu(false);
                }
            }
        }
    }

    static int resolveTabIndexOf(ShuCheng cheng, int index) {
        return cheng.resolveTabIndex(index);
    }

    private int resolveTabIndex(int index) {
        // Without a controller the index is returned unchanged.
        return mContentController != null ? mContentController
                .mapTabIndex(index) : index;
    }

    private void refreshContentPanel() {
        if (mContentController != null) {
            mContentController.refresh();
        }
    }

    public final boolean isDefaultController() {
        boolean result = mContentController != null && mContentController instanceof DefaultContentController;
        return result;
    }

    @Override
    public final int getCurrentTab() {
        return mCurrentTab;
    }

    final void scheduleRetry() {
        // Each call posts message 10000 after 300 ms, up to 3 times; counts go 1, 2, 3 and a
        // fourth call does nothing. stopRetry sets the count to 3 to end retries early.
        if (mRetryHandler != null && mRetryCount < 3) {
            ++mRetryCount;
            mRetryHandler.sendEmptyMessageDelayed(10000, 300);
        }
    }

    final void syncSession() {
        // The session load result is handled by SessionLoadCallback.
        new SessionLoadTask(getBaseContext(), new SessionLoadCallback(this))
                .execute("");
    }

    public static void refreshSession() {
        refreshSessionIfLogged();
    }

    final void refreshSlideMenuData() {
        if (mSlideMenuHelper != null) {
            mSlideMenuHelper.refreshData();
        }
    }

    public static void refreshSessionIfLogged() {
        // Refreshes the slide menu data only when a session exists and a shell instance is live.
        if (SessionManager.hasSession() && sInstance != null) {
            sInstance.refreshSlideMenuData();
        }
    }

    // Opens the page requested by the intent url, or the book store
    static void openStartPage(ShuCheng cheng) {
        if (cheng.mIntentUrl != null) {
            // The literal "BOOK_SHOP" opens the store directly; any other URL is passed to
            // StyleActivity as "code_visit_url".
            if (cheng.mIntentUrl.equals("BOOK_SHOP")) {
                cheng.switchActivity(BookStoreActivity.class, null,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("code_visit_url", cheng.mIntentUrl);
                bundle.putBoolean("from_book_shop", true);
                cheng.switchActivityWithTag(null, StyleActivity.class, bundle,
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }
            // Cleared so the URL is acted on only once.
            cheng.mIntentUrl = null;
        } else if (cheng.hasPendingActivity()) {
            cheng.resumePendingActivity();
        } else {
            Bundle bundle = new Bundle();
            // The tab key is reused here as a boolean that tells the store whether the shell was
            // restored.
            bundle.putBoolean(TAB_INDEX_KEY, cheng.mRestored);
            cheng.switchActivity(BookStoreActivity.class, bundle,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    public final boolean isSlideMenuOpen() {
        // True when either the primary or the secondary menu is showing.
        return mSlidingMenu != null && mSlidingMenu.isAnyMenuShowing();
    }

    final void logoutAndExit() {
        // Every stacked activity is finished before the caches are cleared and statistics are
        // recorded.
        ActivityStack.getInstance()
                .finishAll();
        NdbDocument.clearCache();
        PageStatistics.onExit();
        // Clearing "hasOpened" means the next launch is not finished by the brought-to-front check
        // in onCreate.
        getSharedPreferences("APPINFO", 0).edit().putBoolean("hasOpened", false).commit();
        finish();
    }

    public final void reinitialize() {
        refreshContentPanel();
        // Without a pending guide, the pause handler gets message 0 with both args set to 1 after
        // 100 ms, and a logged-in user goes through the necessary-items check.
        if (!mPendingGuide) {
            Message msgFirst = mPauseHandler.obtainMessage(0, 1, 1);
            mPauseHandler.sendMessageDelayed(msgFirst, 100);
            if (UserStateManager.getInstance().isLoggedIn()) {
                checkNecessaryItems();
            }
        }
        // A logged-out user gets the sliding menu built here, because the necessary-items check
        // that would lead to initAppServices is skipped.
        if (!UserStateManager.getInstance().isLoggedIn()) {
            setupSlidingMenu();
        }
        SettingContent.getInstance();
        SettingContent.getInstance().refreshSettings();
    }

    public static void sendDelayedRefresh() {
        if (sInstance != null && sInstance.mMainHandler != null) {
            // Posts 1109 after 100 ms, so the shelf push and store reload run on the main handler.
            sInstance.mMainHandler.sendEmptyMessageDelayed(1109, 100);
        }
    }

    public final void setSlidingEnabled(boolean enabled) {
        if (mSlidingMenu != null) {
            mSlidingMenu.setSlidingEnabled(enabled);
        }
    }

    public SlideMenuHelper getSlideMenuHelper() {
        return mSlideMenuHelper;
    }

    public final void refreshMenuState() {
        if (mSlideMenuHelper != null) {
            mSlideMenuHelper.refreshState();
        }
    }

    public static NdPersonalData getNdPersonalData() {
        // Returns null when there is no live shell or its menu helper has not been built yet.
        if (sInstance != null && sInstance.getSlideMenuHelper() != null) {
            return sInstance.getSlideMenuHelper().getPersonalData();
        }
        return null;
    }

    final void refreshBookStore() {
        ActivityStack.getInstance();
        // Only a BookStoreActivity found through the stack callback is reloaded.
        BaseActivity activity = (BaseActivity) ActivityStack.findActivity(new BookStoreStackCallback(this));
        if (activity != null && activity instanceof BookStoreActivity) {
            ((BookStoreActivity) activity).reloadData();
        }
    }

    // Mode 0 puts the main panel into the sliding menu, mode 1 takes it out
    static void switchContentMode(ShuCheng cheng, int mode) {
        LinearLayout layout = (LinearLayout) cheng.findViewById(R.id.panel_main);
        // Does nothing until the sliding menu exists and the panel has a parent.
        if (layout != null && layout.getParent() != null && cheng.mSlidingMenu != null) {
            switch (mode) {
                case 0:
                    // The panel is moved only when it is not already under the sliding menu's
                    // content view, so repeated calls do not detach it again.
                    if (!(layout.getParent() instanceof CustomViewAbove)) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                        cheng.mSlidingMenu.setContent(layout);
                    }
                    cheng.setSlidingEnabled(true);
                    break;
                case 1:
                    // Moves the panel out of the sliding menu into the menu's own parent, then
                    // disables sliding.
                    if (layout.getParent() instanceof CustomViewAbove) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                        ((ViewGroup) cheng.mSlidingMenu.getParent()).addView(layout);
                    }
                    cheng.setSlidingEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

}
