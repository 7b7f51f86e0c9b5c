/*
 * Shows the bookshelf as a paged grid of three-column pages or as a folder list, built from the
 * shelf root (plus an optional secondary storage root) or from a subfolder. reloadFiles scans the
 * folder into mFileList. At root it also adds favorite books and, at the front, the files of
 * downloads in progress. setPage and fillPage then bind each cell from its index in that list, and
 * ItemTag carries the index back to click, delete and rename handling. Most static helpers take
 * the activity as an argument so the listener and handler classes built in the constructor can
 * reach its package-private state. Edit mode pauses downloads, removes the add-book placeholder
 * and shows delete buttons, and leaving it restores them. The download service is bound in
 * onResume and unbound in onPause, and finish and onDestroy persist list mode and release shared
 * helpers.
 */
package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.StorageConfig;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.bookread.history.BookIdResolver;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.nd.android.pandareaderlib.parser.ndb.NdbHelper;
import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.common.ServiceBinder;
import com.baidu.shucheng91.common.guide.GuideManager;
import com.baidu.shucheng91.common.guide.GuideType;
import com.baidu.shucheng91.common.store.LocalDataStore;
import com.baidu.shucheng91.bookread.book.BookDatabase;
import com.baidu.shucheng91.common.view.LengthLimitWatcher;
import com.baidu.shucheng91.common.widget.CircleFlowIndicator;
import com.baidu.shucheng91.common.widget.dialog.CustomDialog;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.download.DownloadCallback;
import com.baidu.shucheng91.download.DownloadManagerService;
import com.baidu.shucheng91.download.DownloadServiceConnection;
import com.baidu.shucheng91.download.DownloadRecord;
import com.baidu.shucheng91.favorite.FavoriteBooks;
import com.baidu.shucheng91.favorite.FavoriteManager;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.home.AutoLogin;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.plugin.PluginManager;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.file.FileCopyHelper;
import com.baidu.shucheng91.util.skin.EditModeSkin;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.SkinPopupStyle;
import com.baidu.shucheng91.zone.AccountSessionWatcher;
import com.baidu.shucheng91.zone.ZoneManager;
import com.baidu.shucheng91.zone.ndaction.NdActionHandler;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.StringUtils;
import com.nd.android.pandareaderlib.util.VersionChecker;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BookShelfActivity extends SuperBookshelfActivity
{
    /**
     * Static, so it outlives one instance: set on each resume and cleared in onDestroy, which
     * makes DensityUtil.onAppResumed run only on the first resume after a shelf is created anew.
     */
    private static boolean sResumedOnce = false;
    public static boolean sActive = false;
    /**
     * The entry picked for deletion; createDeleteDialog and performDelete cast it to File, so it
     * must hold a File or null.
     */
    Object mPendingDeleteItem;
    ShelfPagerAdapter mShelfPagerAdapter;
    /**
     * Result of the bind call in onResume; onPause unbinds only when this is true.
     */
    private boolean mDownloadBound;
    private DownloadServiceConnection mDownloadConnection;
    ViewPager mViewPager;
    View mListPanel;
    private LocalDataStore mLocalStore;
    CircleFlowIndicator mFlowIndicator;
    FilterConfig mFileFilter;
    int mSavedPosition;
    /**
     * True while the sort row is visible and the search button hidden. updateEditButtonsFor sets
     * it, showSearchButton clears it, and the back key branches on it.
     */
    boolean mSearchPanelShown;
    View mSearchPanel;
    /**
     * PDF plugin task; onPause and canOpenBook cancel it and drop the reference.
     */
    AsyncTask<Integer, Integer, Boolean> mPdfTask;
    FrameLayout mSyncPanel;
    private PopupWindow mPopupWindow;
    ImageView mAccountAvatar;
    ImageView mHintPoint;
    SyncLabelView mSyncLabel;
    int[] mLocation;
    private View mEditMainView;
    /**
     * Sort and display-mode snapshot taken by loadLayoutSettings, which hasLayoutSettingsChanged
     * compares with the live settings to spot a change made on another screen.
     */
    int mSavedSortType;
    int mSavedViewType;
    ShelfAddBookHelper mShelfAdapter;
    android.util.Size mCoverSize;
    private SyncStateHelper mSynHelper;
    Activity mActivity;
    private BookShelfTableLayout mCurrentTable;
    /**
     * Entries in display order: at root the downloads come first, then the sorted books with
     * folders merged in. An entry's position here is the index kept in its cell's ItemTag, and
     * page p starts at mColumns * mRows * p.
     */
    ArrayList<File> mFileList;
    FileBrowserHelper mFileBrowser;
    /**
     * Set by computeGridSize, where mRows receives the grid helper's column count and mColumns its
     * row count. The per-page product is the same either way, and the cell index math below
     * multiplies a row number by mRows.
     */
    int mColumns;
    int mRows;
    GridHelper mLayoutCalc;
    /**
     * Folder the grid shows; navigateUp resets it to the primary root directory when the shelf
     * returns to root level.
     */
    File mCurrentFolder;
    BookDatabase mLocalBooks;
    FavoriteManager mFavoriteManager;
    private final int mInvalidId;
    boolean mEditMode;
    FavoriteDao mFavoriteDb;
    int mCurrentPage;
    /**
     * Download records loaded at root by appendDownloadedFiles; their files occupy the first
     * positions of mFileList in the same order, which performDelete relies on when it indexes this
     * list with mDeleteIndex.
     */
    ArrayList<DownloadData> mDownloadingBooks;
    File mPendingFile;
    /**
     * True when mCurrentFolder is the primary root or the private path; reloadFiles recomputes it
     * on each reload, and downloads and favorites are merged only while it is true.
     */
    boolean mIsRootLevel;
    /**
     * Data objects registered in onCreate and passed to the list controller and to renameFile, so
     * they can follow a renamed book.
     */
    List<Object> mLifecycleListeners;
    /**
     * Index in mFileList of the entry being deleted; at root outside search mode, a value below
     * the download count also indexes mDownloadingBooks.
     */
    int mDeleteIndex;
    DownloadRecord mDownloadService;
    Animation mFadeIn;
    EditStateListener editStateListener;
    ShelfListController mListAdapter;
    LoadQueue mCoverLoader;
    String mSearchText;
    boolean mSearchActive;
    boolean mSearchMode;
    boolean mListMode;
    boolean mInSearchResult;
    /**
     * Folder list mode shows; filled lazily in showListMode and reopened in onResume unless a
     * search result is on screen.
     */
    String mListPath;
    AccountSessionWatcher mSessionManager;
    /**
     * Unread counts keyed by book id and refilled by loadUnreadCounts; while it is empty,
     * updateHintTip skips the book id lookup entirely.
     */
    HashMap<String, Integer> mUnreadCounts;
    /**
     * Folder path left out of the root listing; while it is empty no folder is excluded.
     */
    private String mExcludePath;
    ShelfDragController mEditGuard;
    android.widget.SlidingDrawer mDrawer;
    /**
     * Download progress keyed by download id, applied and then replaced by
     * restoreDownloadedEntries; onDestroy clears and nulls it, and that method checks for null.
     */
    HashMap<String, Integer> mPendingProgress;
    private String[] mBookTypeNames;
    /**
     * Set by renameItem so exitEditMode reloads the list and redraws the page once editing ends.
     */
    boolean mNeedReload;
    private Handler mStartupHandler;
    View.OnClickListener mHeaderClickListener;
    View.OnClickListener mSyncClickListener;
    Handler mRefreshHandler;
    Handler mUiHandler;
    DownloadCallback mDownloadListener;
    Handler mTimerHandler;
    View.OnClickListener mSearchClickListener;
    Handler mScrollHandler;
    private View.OnClickListener mBookClickListener;
    /**
     * Layout params shared by every freshly inflated cell in fillPage: full width and height with
     * weight 1, so the cells split a row evenly.
     */
    LinearLayout.LayoutParams mCellParams;
    /**
     * Row layout params built once from the grid helper on first use; later recomputation of the
     * grid does not change them.
     */
    private TableLayout.LayoutParams mRowParams;
    ShelfPageCallback mPageChangeHelper;
    ShelfScrollListener mScrollListener;
    private RefreshCallback mRefreshCallback;
    ShowTopListener mShowTopListener;
    View.OnClickListener mTopClickListener;
    View.OnTouchListener mTouchListener;
    private Handler mDelayHandler;
    /**
     * Media mount receiver registered in onCreate; finish and onDestroy each try to unregister it
     * and only log a failure.
     */
    private final BroadcastReceiver mMediaReceiver;

    /**
     * Builds every handler and listener up front, each holding this activity, so they exist before
     * onCreate posts the first startup message and before any view is inflated.
     */
    public BookShelfActivity()
    {
        mInvalidId = -1;
        mEditMode = false;
        mFavoriteDb = new FavoriteDao();
        mCurrentPage = 0;
        mDownloadingBooks = null;
        mPendingFile = null;
        mIsRootLevel = true;
        mLifecycleListeners = new ArrayList<>();
        mDeleteIndex = 0;
        mDownloadService = null;
        mFadeIn = new AlphaAnimation(0.0F, 1.0F);
        mListAdapter = null;
        mCoverLoader = null;
        mSearchText = null;
        mSearchActive = false;
        mSearchMode = false;
        mListMode = false;
        mInSearchResult = false;
        mListPath = null;
        mSessionManager = null;
        mUnreadCounts = new HashMap<>();
        mExcludePath = null;
        mEditGuard = null;
        mDrawer = null;
        mPendingProgress = new HashMap<>();
        mBookTypeNames = null;
        mNeedReload = false;
        mStartupHandler = new StartupHandler(this);
        mHeaderClickListener = new HeaderClickListener(this);
        mSyncClickListener = new SyncClickListener(this);
        mRefreshHandler = new RefreshHandler(this);
        mUiHandler = new UiHandler(this);
        mDownloadListener = new DownloadProgressListener(this);
        mTimerHandler = new TimerHandler(this);
        mSearchClickListener = new SearchClickListener(this);
        mScrollHandler = new ScrollHandler(this);
        mBookClickListener = new BookClickListener(this);
        mCellParams = null;
        mRowParams = null;
        mPageChangeHelper = new PageChangeCallback(this);
        mScrollListener = new ScrollCallback(this);
        mRefreshCallback = new ShelfRefreshCallback(this);
        mShowTopListener = new ShowTopCallback(this);
        mTopClickListener = new TopClickListener(this);
        mTouchListener = new ShelfTouchListener(this);
        mDelayHandler = new DelayHandler(this);
        mMediaReceiver = new MediaMountReceiver(this);
    }

    static void clearListMode(BookShelfActivity activity) {
        activity.mListMode = false;
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.bookshelf;
    }

    /**
     * Releases the shelf helpers, pager adapter, list controller and cover queue before
     * super.onDestroy, then cancels notification 1236, stops the download service, resets the
     * resume flag and purges old temp files.
     */
    @Override
    protected void onDestroy()
    {
        if (mShelfAdapter != null) {
            mShelfAdapter = null;
        }
        BookshelfManager.getInstance(this).release();

        if (mSynHelper != null)
        {
            mSynHelper.release();
            mSynHelper = null;
        }
        if (mShelfPagerAdapter != null) {
            mShelfPagerAdapter.release();
        }
        ShelfListController.onShelfDestroyed(mListAdapter);
        if (mCoverLoader != null)
        {
            mCoverLoader.shutdown();
            mCoverLoader = null;
        }
        // finish() may already have unregistered the receiver, in which case this throws.
        try
        {
            unregisterReceiver(mMediaReceiver);
        }
        catch (Throwable throwable)
        {
            Logger.debug(throwable);
        }
        super.onDestroy();
        NotificationManager notificationmanager = (NotificationManager)getSystemService("notification");
        notificationmanager.cancel(1236);
        ApplicationInit.shelfStarted = true;
        // Stops the same download service class that onResume binds.
        ServiceBinder.getInstance().stopService(getApplicationContext(), DownloadManagerService.class, true);
        // Cleared so the next shelf instance runs the first-resume hook again.
        sResumedOnce = false;

        try {
            // keeps the IOException handler valid when the cleanup call declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            // 172800000 ms is 48 hours, so files under the temp folder older than two days are
            // removed.
            FileCopyHelper.deleteOlderThan(new File(PathUtils.getAbsolutePath("/temp/")), 172800000L);
        } catch (IOException ioexception) {
            Logger.error(ioexception);
        }

        // restoreDownloadedEntries checks this map for null, so nothing stale is applied if it
        // runs after this point.
        if (mPendingProgress != null) {
            mPendingProgress.clear();
            mPendingProgress = null;
        }
        // Clears the shared favorites cache that onCreate also clears, so the next shelf starts
        // without it.
        FavoriteBooks.getInstance().clear();
    }

    @Override
    public void finish()
    {
        // Calling overridePendingTransition right after super.finish turns off the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
        // Stored under "isListMode", which onCreate reads back to choose between grid and list on
        // the next start.
        getSharedPreferences("setting", 0).edit().putBoolean("isListMode", mListMode).commit();
        ZoneManager.release();
        resetPreferences();
        unregistScreenChangeReceiver();
        try
        {
            // Unregistered here as well, which is why onDestroy's later attempt is wrapped in its
            // own try.
            unregisterReceiver(mMediaReceiver);
        }
        catch (Throwable throwable)
        {
            Logger.error(throwable);
        }
        // Stops sync, drops its state and marks a sync as needed, so the next start syncs again.
        SyncManager.getInstance().stop();
        SyncManager.clear();
        SyncManager.setNeedSync(true);

        BookFileHelper.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // mCurrentFolder must already be set, which onCreate does; the folder path saved here is
        // not read back by onCreate, which uses only the stored preference and whether a bundle
        // exists.
        bundle.putParcelable("systemSet", SavePower.getSystemModeSet());
        bundle.putString("currentFoldPath", this.mCurrentFolder.getAbsolutePath());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Keeps the pager on a valid page after a rotation changes the grid. Example: 20 files with 9
     * cells per page give 3 pages; if the new grid holds 12 per page there are 2 pages, so the
     * pager moves to item 1.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // mFileList is read here whenever the old page size is positive, so the list must already
        // be loaded.
        int pageSize = mColumns * mRows;
        int oldPageCount;
        if (pageSize > 0)
        {
            int fileCount = mFileList.size();
            // Ceiling division: 20 / 9 = 2 plus one for the remainder of 2 gives 3 pages.
            oldPageCount = fileCount / pageSize + (mFileList.size() % pageSize > 0 ? 1 : 0);
        }
        else
        {
            oldPageCount = 0;
        }
        computeGridSize();
        int newPageSize = mColumns * mRows;
        int newPageCount = 0;
        if (newPageSize > 0)
        {
            if (mFileList != null)
            {
                int fileCount = mFileList.size();
                newPageCount = fileCount / (newPageSize) + (mFileList.size() % (newPageSize) > 0 ? 1 : 0);
            }
        }
        // Only shrinking moves the pager; with an empty list the new count is 0 and the current
        // item is left alone.
        if ((newPageCount > 0) && (newPageCount < oldPageCount))
            mViewPager.setCurrentItem(newPageCount - 1);
    }

    /**
     * Back is handled in a fixed order: drawer, parent page, search results, grid subfolder, list
     * subfolder or list search result, edit mode, popup, and finally finishing the activity unless
     * it is hosted in the activity group. Any exception is logged and the key then goes to super.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyevent)
    {
        boolean handled;
        try
        {
            handled = false;
            // While a drag is in progress in edit mode every key is consumed.
            if (mEditMode && !mEditGuard.isIdle())
            {
                return true;
            }
            if (keycode == KeyEvent.KEYCODE_BACK)
            {
                if ((mDrawer != null) && (mDrawer.isOpened()))
                {
                    mDrawer.close();
                    return true;
                }
                // This branch runs only while the sort row is showing; otherwise the else path
                // below restores that row and consumes back.
                if (mSearchPanelShown && !isSearchPanelOpen())
                {
                    if (isParentPageShowing())
                    {
                        // Group action 0 is sent when the parent page is showing, the same action
                        // the menu key sends.
                        dispatchGroupAction(0);
                        return true;
                    }
                    // In grid search, back first leaves edit mode if active; a second back then
                    // clears the search text and posts message 2 to redraw.
                    if (mSearchMode)
                    {
                        if (mEditMode)
                        {
                            exitEditMode();
                        }
                        else
                        {
                            mSearchMode = false;
                            updateUplevelButton();
                            notifyListChanged();
                            mSearchText = "";
                            mUiHandler.sendEmptyMessage(2);
                        }
                        return true;
                    }
                    // Grid mode below root goes up one folder.
                    if (!mListMode && !mIsRootLevel)
                    {
                        navigateUp();
                        return true;
                    }
                    if ((mListMode) && (!mListAdapter.isAtRoot()))
                    {
                        // Leaving a list-mode search result returns to mPendingFile rather than to
                        // the parent folder.
                        if (mInSearchResult)
                        {
                            mInSearchResult = false;
                            updateUplevelButton();
                            ListView listview = (ListView)mListPanel.findViewById(R.id.shelf_listview);
                            mListAdapter.setSearchMode(false);
                            mListAdapter.showFolder(listview, mPendingFile);
                        }
                        else
                        {
                            mListAdapter.navigateUp();
                        }
                        return true;
                    }
                    if (mEditMode)
                    {
                        exitEditMode();
                        return true;
                    }
                    if (mPopupWindow != null)
                    {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                        return true;
                    }
                    // When hosted inside the activity group, back returns false without finishing,
                    // leaving the host to handle it.
                    if (!isInShuChengActivityGroup())
                    {
                        finish();
                    }
                    return handled;
                }
                // Back while the search button is showing ends the active search, hides the
                // keyboard, brings the sort row back and is consumed.
                mSearchActive = false;
                DensityUtil.hideKeyboard(this);
                showSearchPanel();
                focusHideButton();
                return true;
            }
            // Menu sends group action 0 and still falls through to super.onKeyDown.
            if (keycode == KeyEvent.KEYCODE_MENU)
            {
                dispatchGroupAction(0);
            }
        }
        catch (Exception exception)
        {
            Logger.error(exception);
        }
        // Reached for keys other than back, after menu, and after any exception above.
        handled = super.onKeyDown(keycode, keyevent);
        return handled;
    }

    /**
     * Goes up one folder, marks root level when the parent is the primary root or the private
     * path, reloads, then opens the page holding the folder just left.
     */
    final void navigateUp()
    {
        closeSearchIfOpen();
        exitEditMode();
        String parent = mCurrentFolder.getParent();
        // A folder directly under the secondary storage root counts as a child of the primary
        // root, so leaving it returns to the merged root view.
        if (parent.equalsIgnoreCase(SecondaryStorage.getRootPath()))
            parent = PathUtils.getRootDir();
        if ((!TextUtils.isEmpty(parent)) && ((parent.equalsIgnoreCase(PathUtils.getRootDir())) || (parent.equalsIgnoreCase(PathUtils.getPrivatePath()))))
        {
            mIsRootLevel = true;
            updateUplevelButton();
        }
        String folderName = mCurrentFolder.getName();
        // At root the folder is reset to the primary root, even when the folder being left sits on
        // secondary storage.
        if (mIsRootLevel)
            mCurrentFolder = new File(PathUtils.getRootDir());
        else
            mCurrentFolder = new File(mCurrentFolder.getParent());
        mCurrentPage = 0;
        reloadFiles();
        // Falls back to the pager's current item when the folder just left is not found in the new
        // list.
        int page = mViewPager.getCurrentItem();
        if ((!TextUtils.isEmpty(folderName)) && (mFileList != null))
        {
            for (int index = 0; index < mFileList.size(); index++)
            {
                if (folderName.equalsIgnoreCase(mFileList.get(index).getName()))
                {
                    // Example: the folder left sits at index 11 with 9 cells per page, so page 11
                    // / 9 = 1 is shown.
                    page = index / (mRows * mColumns);
                    break;
                }
            }
        }
        setPage(page);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.shelf_layout);
        disableFlingExit();
        mLocation = new int[2];
        View titleBar = findViewById(R.id.shelf_titlebar);
        if (titleBar != null)
            titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new TitleBarLayoutListener(this, titleBar));
        loadLayoutSettings();
        DensityUtil.adjustWindow(getWindow());
        FavoriteBooks.getInstance().clear();
        SharedPreferences sharedPreferences = getSharedPreferences("setting", 0);
        // Unless the shelf was opened from the browser (onPause clears that flag each time), the
        // activity stack is reset.
        if (!sharedPreferences.getBoolean("isFromBrowser", false))
        {
            ActivityStack.clear();
        }
        this.mActivity = this;
        ApplicationInit.shelfStarted = true;
        // On the first start after a version change, turns off the version tip, saves the new
        // version and sets needsRefresh.
        if (!VersionChecker.isSameVersion(getString(R.string.version)))
        {
            SettingContent.getInstance().setVersionTipEnabled(false);
            VersionChecker.saveVersion(this, getString(R.string.version));
            needsRefresh = true;
        }
        SharedPreferences preferences = sharedPreferences == null ? getSharedPreferences("setting", 0) : sharedPreferences;
        String defaultPath = PathUtils.getRootDir();
        String str;
        // Uses the last stored shelf folder when it still exists and the root directory reads the
        // same in both calls; otherwise the shelf opens at root.
        if (!defaultPath.equals(PathUtils.getRootDir())
                || (str = preferences.getString("last_BookShelfPath", null)) == null || !new File(str).exists())
            str = defaultPath;
        this.mCurrentFolder = new File(str);
        // Only a restored instance can start below root, because a fresh start ignores a non-root
        // stored folder for this flag.
        if ((bundle != null) && (!this.mCurrentFolder.getAbsolutePath().equalsIgnoreCase(PathUtils.getRootDir())))
            this.mIsRootLevel = false;
        else
            this.mIsRootLevel = true;
        this.mListMode = sharedPreferences.getBoolean("isListMode", false);
        this.mFlowIndicator = ((CircleFlowIndicator)findViewById(R.id.shelf_viewflowindic));
        this.mFlowIndicator.setPosition(0);
        if ((!UserStateManager.getInstance().isLoggedIn()) && (!UserStateManager.getInstance().isLoggingIn()))
            AutoLogin.start();
        if (this.mCoverLoader == null)
            this.mCoverLoader = new LoadQueue();
        // Each failure in this block is only logged, so members set after the failing call can
        // stay null.
        try
        {
            NdbHelper.init(this.mActivity);
            BookFileHelper.init();
            this.mFileBrowser = FileBrowserHelper.create(this.mActivity);
            this.mLocalBooks = new BookDatabase(this);
            BookFileHelper.setLocalBookManager(this.mLocalBooks);
            this.mFavoriteManager = new FavoriteManager();
            this.mLocalStore = new LocalDataStore();
            this.mStartupHandler.sendEmptyMessage(0);
            // The four data objects added here are the lifecycle listeners passed to the list
            // controller and to renameFile.
            this.mLifecycleListeners.add(this.mLocalBooks);
            this.mLifecycleListeners.add(this.mFavoriteDb);
            this.mLifecycleListeners.add(this.mFavoriteManager);
            this.mLifecycleListeners.add(this.mLocalStore);
        }
        catch (Exception exception)
        {
            Logger.debug(exception);
        }
        try
        {
            // Watches mount, unmount, removal and bad-removal events; addDataScheme("file") is
            // needed because these media broadcasts carry a file URI, and a filter without a
            // scheme would not match them.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
            intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
            intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            intentFilter.addDataScheme("file");
            registerReceiver(this.mMediaReceiver, intentFilter);
        }
        catch (Throwable throwable)
        {
            Logger.error(throwable);
        }
    }

    /**
     * Takes the snapshot that hasLayoutSettingsChanged compares with; onResume retakes it on every
     * resume.
     */
    final void loadLayoutSettings() {
        this.mSavedSortType = SettingContent.getInstance().getShelfSort();
        this.mSavedViewType = AppSettings.getInstance().getShelfDisplayMode();
    }

    static boolean hasLayoutSettingsChanged(BookShelfActivity activity) {
        return activity.mSavedSortType != SettingContent.getInstance().getShelfSort()
                || activity.mSavedViewType != AppSettings.getInstance().getShelfDisplayMode();
    }

    // true when the given screen point lies above the title bar
    static boolean isAboveTitleBar(BookShelfActivity activity, int[] location) {
        // Returns false when the location array is short or the title bar is missing. Screen y
        // grows downward, so a larger title-bar y means the point is higher up.
        boolean above = false;
        if (location != null && location.length >= 2) {
            View titleBar = activity.findViewById(R.id.shelf_titlebar);
            if (titleBar != null) {
                int[] titleLocation = new int[2];
                titleBar.getLocationOnScreen(titleLocation);
                if (titleLocation.length >= 2) {
                    above = titleLocation[1] > location[1];
                }
            }
        }
        return above;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Plays a slide-in animation when the activity is brought back with a new intent.
        overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_left);
    }

    /**
     * Wires the pager's page listener and the indicator's flow listener only when the indicator
     * exists, then sets its visibility from the page count.
     */
    static void initPageIndicator(BookShelfActivity activity) {
        if (activity.mFlowIndicator != null) {
            activity.mViewPager.setOnPageChangeListener(new ShelfPageChangeListener(activity));
            activity.mFlowIndicator.setGetViewFlowListener(new IndicatorFlowListener(activity));
            activity.updateIndicatorVisibility();
        }
    }

    /**
     * The parent activity must be the group host class this casts to, or this throws.
     */
    @Override
    public final void refreshParent() {
        ((ShuCheng) getParent()).reinitialize();
    }

    @Override
    public final void onShelfVisible() {
        // Defers the visible-shelf work by 50 ms through a new handler.
        new ShelfVisibleHandler(this).sendEmptyMessageDelayed(0, 50L);
    }

    /**
     * Runs only when the panel layout exists and a session is logged in; the arguments false,
     * null, true hide the hint point and reset the avatar to the default image.
     */
    static void refreshSyncPanel(BookShelfActivity activity)
    {
        if (activity.findViewById(R.id.shelf_panel_framelayout) != null && SessionManager.isLoggedIn())
        {
            activity.updateUplevelButtonForSession();
            activity.onAccountStateChanged(false, null, true);
        }
    }

    /**
     * Creates the session watcher once and attaches its state listener.
     */
    static void initSessionManager(BookShelfActivity activity) {
        if (activity.mSessionManager == null) {
            activity.mSessionManager = new AccountSessionWatcher();
            activity.mSessionManager.setListener(new SessionStateListener(activity));
        }
    }

    /**
     * The avatar and hint point are created and added to the sync panel once. Gravity 3 is LEFT
     * and 51 is TOP or LEFT, so the hint point sits 2 dp down and 38 dp in, over the avatar's
     * right side.
     */
    static void initSyncPanel(BookShelfActivity activity) {
        activity.mSyncPanel = (FrameLayout) activity.findViewById(R.id.panel_btn_sync);
        activity.mSyncPanel.setOnClickListener(activity.mSyncClickListener);
        if (activity.mAccountAvatar == null) {
            activity.mAccountAvatar = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 3;
            params.leftMargin = DensityUtil.dipToPx(8.0F);
            activity.mAccountAvatar.setBackgroundResource(R.drawable.shelf_account_bg);
            activity.mAccountAvatar.setImageResource(R.drawable.shelf_account_default);
            activity.mAccountAvatar.setScaleType(ImageView.ScaleType.CENTER);
            activity.mSyncPanel.addView(activity.mAccountAvatar, params);
        }
        if (activity.mHintPoint == null) {
            activity.mHintPoint = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 51;
            params.topMargin = DensityUtil.dipToPx(2.0F);
            params.leftMargin = DensityUtil.dipToPx(38.0F);
            activity.mHintPoint.setBackgroundResource(R.drawable.hint_point);
            activity.mSyncPanel.addView(activity.mHintPoint, params);
        }
    }

    static void initUpLevelButton(BookShelfActivity activity) {
        Button button = (Button) activity.findViewById(R.id.btn_uplevel);
        if (button != null) {
            button.setOnClickListener(new UpLevelClickListener(activity));
        }
    }

    /**
     * Builds the display filter from three string arrays the first time; reloadFiles uses
     * mFileFilter at root, so this must run before the first reload.
     */
    static void initFileFilter(BookShelfActivity activity) {
        if (activity.mFileFilter == null) {
            String[] filter = activity.getResources().getStringArray(R.array.bookShelfFilter);
            String[] includeFolders = activity.getResources().getStringArray(R.array.bookShelfIncludeFolder);
            String[] listFiles = activity.getResources().getStringArray(R.array.list_file);
            activity.mFileFilter = new FilterConfig(filter, includeFolders, listFiles);
        }
    }

    /**
     * Shows the search-results title for a list-mode search result or a grid search, the app name
     * at list root or grid root, and otherwise the name of the folder on screen.
     */
    final void updateTitle() {
        if (findViewById(R.id.label_top) != null) {
            if (mListMode && mInSearchResult || !mListMode && mSearchMode) {
                ((TextView) findViewById(R.id.label_top)).setText(R.string.fileSearchResults_label_searchResult);
            } else {
                boolean atRoot = mListAdapter != null ? mListAdapter.isAtRoot() : false;
                if (mListMode && atRoot || (mIsRootLevel || mSearchMode) && !mListMode) {
                    ((TextView) findViewById(R.id.label_top)).setText(R.string.app_name);
                } else if (mListMode) {
                    ((TextView) findViewById(R.id.label_top)).setText(mListAdapter.getCurrentFolder().getName());
                } else {
                    ((TextView) findViewById(R.id.label_top)).setText(mCurrentFolder.getName());
                }
            }
        }
    }

    /**
     * The up button and the sync panel are shown in turn: the button replaces the panel for a list
     * search result, a list below root, a grid search or a grid below root.
     */
    final void updateUplevelButton()
    {
        int buttonVisibility = View.GONE;
        int panelVisibility = View.VISIBLE;
        Button button = (Button)findViewById(R.id.btn_uplevel);

        if (this.mListMode && (this.mInSearchResult || this.mListAdapter != null && !this.mListAdapter.isAtRoot())
                || !this.mListMode && (this.mSearchMode || !this.mIsRootLevel))
        {
            panelVisibility = View.GONE;
            buttonVisibility = View.VISIBLE;
        }

        if (mSyncPanel != null) {
            mSyncPanel.setVisibility(panelVisibility);
        }
        if (button != null) {
            button.setVisibility(buttonVisibility);
        }
    }

    /**
     * Acts only when this activity is at position 0 of the activity stack.
     */
    final void updateUplevelButtonForSession() {
        if (ActivityStack.getActivity(0) == this)
            updateUplevelButton();
    }

    /**
     * Refills the map from a separate FavoriteDao, taking each row's second column as the key and
     * its ninth as the count. The map is cleared only after open and query succeed. Any exception
     * returns false and can leave the map partly filled, and the cursor and the DAO are always
     * closed.
     */
    private boolean loadUnreadCounts(HashMap<String, Integer> map)
    {
        boolean bool = true;
        Cursor cursor = null;
        try
        {
            FavoriteDao readHistory = new FavoriteDao();
            try {
                readHistory.open();
                cursor = readHistory.queryUnread();
                map.clear();
                if (cursor != null)
                {
                    int count = cursor.getCount();
                    if (count > 0)
                    {
                        cursor.moveToFirst();
                        for (int index = 0; index < count; index++)
                        {
                            map.put(cursor.getString(1), cursor.getInt(8));
                            cursor.moveToNext();
                        }
                    }
                }
            } catch (Exception exception) {
                Logger.debug(exception);
                bool = false;
            } finally {
                FavoriteDao.closeCursor(cursor);
                readHistory.close();
            }
        } catch (Exception exception) {
            Logger.debug(exception);
            bool = false;
        }

        return bool;
    }

    /**
     * The flag is ignored; the request always posts message 5 to the UI handler.
     */
    public final void setNewBookshelf(boolean paramBoolean) {
        this.mUiHandler.sendEmptyMessage(5);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (this.mShelfAdapter == null)
            this.mShelfAdapter = new ShelfAddBookHelper(this);
        if (this.mSynHelper == null)
            this.mSynHelper = new SyncStateHelper(this);
        // In list mode the stored list folder is shown again unless a search result is on screen,
        // then the list is laid out and refreshed.
        if (this.mListMode && this.mListPanel != null && this.mListAdapter != null)
        {
            ListView listView = (ListView)mListPanel.findViewById(R.id.shelf_listview);
            if (!mInSearchResult)
            {
                File listFolder = new File(mListPath);
                mListAdapter.showFolder(listView, listFolder);
            }
            listView.requestLayout();
            mListAdapter.refresh();
        }
        if (this.mDownloadConnection == null)
            this.mDownloadConnection = new DownloadConnection(this);
        loadLayoutSettings();
        if (this.mShelfPagerAdapter != null)
            this.mShelfPagerAdapter.resume();
        // The service is bound on each resume and unbound in onPause, and the result gates that
        // unbind.
        this.mDownloadBound = ServiceBinder.getInstance().bind(getApplicationContext(), DownloadManagerService.class, null, this.mDownloadConnection, Context.BIND_AUTO_CREATE, false);
        if (!sResumedOnce)
            DensityUtil.onAppResumed();
        sResumedOnce = true;
        updateUplevelButtonForSession();
        notifyListChanged();
        focusHideButton();
        // Posts message 9 after 300 ms, after the rest of the resume work has been queued.
        mUiHandler.sendEmptyMessageDelayed(9, 300L);
    }

    /**
     * In edit mode the complete button gets the blue background and is not skinned. The avatar is
     * skinned only when its tag is true, which onAccountStateChanged sets when it shows the
     * default image, so a downloaded avatar keeps its colors.
     */
    @Override
    public void onSkinChanged(boolean isChanged)
    {
        if (mEditMode) {
            findViewById(R.id.shelf_complete_button).setBackgroundResource(R.drawable.shelf_topbutton_blue_selector);
        } else {
            findViewById(R.id.shelf_complete_button).setBackgroundResource(R.drawable.shelf_menu_selector);
            SkinManager.getInstance().applySkin(findViewById(R.id.shelf_complete_button), false);
        }

        if ((this.mAccountAvatar != null) && (this.mAccountAvatar.getTag() != null) && (((Boolean)this.mAccountAvatar.getTag()).booleanValue()))
            SkinManager.getInstance().applyImageSkin(this.mAccountAvatar, false);
        SkinManager.getInstance().applySkin(this.mSyncLabel);
        if (this.mPopupWindow != null)
            SkinManager.getInstance().applySkin(SkinPopupStyle.class, this.mPopupWindow.getContentView());
        if ((this.mListMode) && (this.mListAdapter != null))
            this.mListAdapter.applySkin();
        SkinManager.getInstance().applySkin(this.mEditMainView);
        if (this.mSynHelper != null)
            this.mSynHelper.applySkin();
        super.onSkinChanged(isChanged);
    }

    @Override
    protected void onPause()
    {
        boolean flag = false;
        super.onPause();
        // Clears the flag that lets onCreate keep the activity stack, so only a start straight
        // from the browser keeps it.
        getSharedPreferences("setting", 0).edit().putBoolean("isFromBrowser", false).commit();
        PageStatistics.onPause(this);
        if (this.mDownloadBound)
        {
            ServiceBinder manager = ServiceBinder.getInstance();
            Context context = getApplicationContext();
            DownloadServiceConnection connection = this.mDownloadConnection;
            // The last unbind argument is false while any download task is running and true
            // otherwise.
            if (DownloadDbHelper.hasRunningTask())
                flag = true;
            manager.unbind(context, DownloadManagerService.class, connection, !flag);
        }
        // The PDF task is cancelled with interruption and dropped, so it cannot report back to a
        // paused activity.
        if (this.mPdfTask != null)
        {
            this.mPdfTask.cancel(true);
            this.mPdfTask = null;
        }
        if (this.mShelfPagerAdapter != null)
            this.mShelfPagerAdapter.pause();
    }

    final void refreshPage()
    {
        mRefreshCallback.refresh();
    }

    /**
     * Rebuilds mFileList for mCurrentFolder. At root it scans the primary and secondary roots
     * through mFileFilter and adds favorites; below root it uses ShelfFolderFilter. It then
     * records new entries, keeps files named after the app at the head, sorts, merges folders,
     * puts downloads in front, replaces the list and adds the add-book placeholder.
     */
    final void reloadFiles()
    {
        // Recreated when onDestroy dropped it; pending cover loads are cleared because the cells
        // are about to change.
        if (mCoverLoader == null)
            mCoverLoader = new LoadQueue();
        mCoverLoader.clear();
        mIsRootLevel = ((mCurrentFolder.getAbsolutePath().equalsIgnoreCase(PathUtils.getRootDir())) || (mCurrentFolder.getAbsolutePath().equalsIgnoreCase(PathUtils.getPrivatePath())));

        this.updateTitle();

        File folder = this.mCurrentFolder;
        ArrayList<File> files = new ArrayList<File>();
        ArrayList<File> folders = new ArrayList<File>();
        if (this.mIsRootLevel)
        {
            // the primary shelf root first, then the secondary storage root if enabled
            for (int i = 0; i < 2; i++)
            {
                File[] children;
                if (i == 0)
                {
                    children = folder.listFiles();
                }
                else
                {
                    String secondaryRoot;
                    File secondaryFolder;
                    if ((StorageConfig.getInstance().secondaryStorageEnabled) && (!StringUtils.isEmpty(secondaryRoot = SecondaryStorage.getRootPath())))
                        secondaryFolder = new File(secondaryRoot);
                    else
                        secondaryFolder = null;
                    // Without enabled secondary storage the second pass is skipped.
                    if (secondaryFolder == null)
                        break;
                    children = secondaryFolder.listFiles();
                }
                if ((children != null) && (children.length > 0))
                {
                    for (int j = 0; j < children.length; j++)
                    {
                        FileDisplayType displayType = FileDisplayType.NoNeed;
                        displayType = this.mFileFilter.classify(children[j]);
                        if (displayType == FileDisplayType.NeedDisplay)
                        {
                            if (children[j].isFile())
                                files.add(children[j]);
                            else if ((TextUtils.isEmpty(this.mExcludePath)) || (!this.mExcludePath.equalsIgnoreCase(children[j].getAbsolutePath())))
                                folders.add(children[j]);
                        }
                        else if (displayType == FileDisplayType.NoDisplayButInclude)
                        {
                            File[] included = FileBrowserHelper.listChildren(children[j], ".");
                            for (int k = 0; k < included.length; k++)
                                if (included[k].isFile())
                                    files.add(included[k]);
                                else
                                    folders.add(included[k]);
                        }
                    }
                }
            }
            // Favorite books are added after the scan and only at root; paths on secondary storage
            // are skipped.
            appendFavoriteFiles(files);
        }
        else
        {
            if (!folder.exists())
            {
                // navigateUp reloads from the parent, so a deleted folder unwinds step by step
                // until an existing ancestor or root.
                navigateUp();
                return;
            }

            File[] children = FileCopyHelper.listFiles(folder, new ShelfFolderFilter(this), false, true);

            if ((children != null) && (children.length > 0))
                for (int j = 0; j < children.length; j++)
                {
                    if (children[j].isFile())
                        files.add(children[j]);
                    else
                        folders.add(children[j]);
                }
        }

        // The folder's own flag decides whether every file is recorded as new or only entries not
        // yet recorded.
        recordFileEntries(files, folders, BookFileHelper.checkFlag(folder.getAbsolutePath(), false));

        BookFileHelper.markScanned(folder);

        // Files named after the app are taken out before sorting and put back at the head
        // afterwards, so they stay first whatever the sort order.
        ArrayList<File> appFiles = new ArrayList<File>();
        if (UserStateManager.getInstance().isBuiltInBooksEnabled()) {
            appFiles = extractAppFiles(files);
        }
        ShelfFileUtils.sortFiles(folder.getAbsolutePath(), files, folders);

        if (UserStateManager.getInstance().isBuiltInBooksEnabled()) {
            prependFiles(files, appFiles);
        }

        ShelfFileUtils.mergeFolders(folders, files);

        if (mIsRootLevel) {
            // Downloads are inserted at the front only at root, matching the index rule
            // performDelete uses.
            appendDownloadedFiles(files);
        }

        // The old list is emptied before the field is replaced, so any other holder of the old
        // reference sees an empty list.
        if (mFileList != null) {
            mFileList.clear();
            mFileList = null;
        }

        this.mFileList = files;
        if (this.mShelfAdapter == null) {
            this.mShelfAdapter = new ShelfAddBookHelper(this);
        }
        // The placeholder is added here and removed by enterEditMode, so it is absent only while
        // editing.
        this.mShelfAdapter.addPlaceholder(this.mFileList, this.mIsRootLevel, this.mSearchMode);
        hideWaiting();
    }

    /**
     * When isNewFolder is true every file is recorded as NEW, including files already recorded,
     * and folders are skipped. Otherwise only files and folders not yet recorded get a record.
     * Example: in a known folder with files a and b, where only b is recorded, and an unrecorded
     * folder f, records are written for a and f. Records are saved in one batch, then each status
     * is set.
     */
    private static void recordFileEntries(ArrayList<File> files, ArrayList<File> folders, boolean isNewFolder)
    {
        if (files != null)
        {
            ArrayList<File> entries = files;
            if (!isNewFolder)
            {
                ArrayList<File> unrecorded = new ArrayList<File>();
                int fileCount = files.size();
                for (int k = 0; k < fileCount; k++)
                {
                    if (!BookFileHelper.isRecorded(files.get(k).getAbsolutePath()))
                        unrecorded.add(files.get(k));
                }
                int folderCount = folders.size();
                for (int k = 0; k < folderCount; k++)
                {
                    if (!BookFileHelper.isRecorded(folders.get(k).getAbsolutePath()))
                        unrecorded.add(folders.get(k));
                }
                entries = unrecorded;
            }
            int count = entries.size();
            long now = System.currentTimeMillis();
            ArrayList<BookRecord> records = new ArrayList<BookRecord>();
            for (int j = 0; j < count; j++)
            {
                String path = entries.get(j).getAbsolutePath();
                // For a known folder the list already holds only unrecorded entries, so this check
                // mainly filters the new-folder case when that flag is false.
                if ((isNewFolder) || (!BookFileHelper.isRecorded(path)))
                    records.add(BookFileHelper.createRecord(path, now, BookStatus.NEW));
            }
            BookFileHelper.saveRecords(records);
            for (BookRecord record : records)
            {
                BookFileHelper.setStatus(record.path, record.status);
            }
        }
    }

    /**
     * Appends every favorite path from the first column that is non-empty, not on secondary
     * storage and still exists; errors are logged, and the cursor and database are closed in
     * finally.
     */
    private static void appendFavoriteFiles(ArrayList<File> files) {
        FavoriteDao favoriteDb = new FavoriteDao();
        Cursor cursor = null;
        try {
            favoriteDb.open();
            cursor = favoriteDb.queryBookPaths();
            if ((cursor != null) && (cursor.getCount() > 0))
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    String path = cursor.getString(0);
                    if ((!TextUtils.isEmpty(path)) && (!SecondaryStorage.isSecondaryPath(path))) {
                        File file = new File(path);
                        if (file.exists()) {
                            files.add(file);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Logger.error(exception);
        } finally {
            FavoriteDao.closeCursor(cursor);
            favoriteDb.close();
        }
    }

    /**
     * Builds a fresh filter from resources instead of reusing mFileFilter. It replaces the
     * contents of mFileList (the same object when it exists) with the shown entries, expanding
     * included folders, without recording or sorting. It returns an empty array for null or empty
     * input or when nothing passes.
     */
    static File[] filterFiles(BookShelfActivity activity, File[] files) {
        File[] result = new File[0];
        if (activity.mCoverLoader != null) {
            activity.mCoverLoader.clear();
        }
        if (activity.mFileList == null) {
            activity.mFileList = new ArrayList<>();
        } else {
            activity.mFileList.clear();
        }
        if (files != null && files.length > 0) {
            String[] filter = activity.getResources().getStringArray(R.array.bookShelfFilter);
            String[] includeFolders = activity.getResources().getStringArray(R.array.bookShelfIncludeFolder);
            String[] listFiles = activity.getResources().getStringArray(R.array.list_file);
            FilterConfig fileFilter = new FilterConfig(filter, includeFolders, listFiles);
            for (int i = 0; i < files.length; i++) {
                FileDisplayType displayType = fileFilter.classify(files[i]);
                if (displayType == FileDisplayType.NeedDisplay) {
                    activity.mFileList.add(files[i]);
                } else if (displayType == FileDisplayType.NoDisplayButInclude) {
                    File[] included = FileBrowserHelper.listChildren(files[i], ".");
                    for (int j = 0; j < included.length; j++) {
                        activity.mFileList.add(included[j]);
                    }
                }
            }
            if (activity.mFileList != null && activity.mFileList.size() > 0) {
                result = new File[activity.mFileList.size()];
                activity.mFileList.toArray(result);
            }
        }
        return result;
    }

    /**
     * Inserts each download's file at index i, so downloads keep their stored order ahead of other
     * entries: downloads D1, D2 and files A, B give D1, D2, A, B. A download in state 5 is moved
     * to state 1 and saved before its file is inserted.
     */
    private void appendDownloadedFiles(List<File> files) {
        if (files != null) {
            mDownloadingBooks = DownloadDbHelper.getDownloadList(this);
            if (mDownloadingBooks != null) {
                int num = 0;
                for (int i = 0; i < mDownloadingBooks.size(); i++, num++) {
                    DownloadData download = mDownloadingBooks.get(i);
                    if (download != null && download.getState() == 5) {
                        download.setState(1);
                        DownloadDbHelper.update(this, download);
                    }
                    files.add(num, new File(download.getPath()));
                }
            }

            restoreDownloadedEntries();
        }
    }

    /**
     * 重新设置上次下载的百分比文书
     *
     */
    private void restoreDownloadedEntries()
    {
        // Runs only when saved progress exists; each download whose id has an entry takes that
        // value, and a fresh map then replaces the old one, so each saved value is applied at most
        // once.
        if ((this.mPendingProgress != null) && (!this.mPendingProgress.isEmpty()))
        {
            if ((this.mDownloadingBooks != null) && (!this.mDownloadingBooks.isEmpty()))
            {
                for (int i = 0; i < this.mDownloadingBooks.size(); i++)
                {
                    DownloadData downloadData = this.mDownloadingBooks.get(i);
                    if ((downloadData != null) && (!TextUtils.isEmpty(downloadData.getId())) && (this.mPendingProgress.containsKey(downloadData.getId())))
                    {
                        downloadData.setProgress(this.mPendingProgress.get(downloadData.getId()).intValue());
                    }
                }
            }
            this.mPendingProgress.clear();
            this.mPendingProgress = new HashMap<>();
        }
    }

    public final boolean hasActiveSession()
    {
        // True when the activity stack holds any activity the finder accepts.
        return ActivityStack.findActivity(new BookShelfActivityFinder(this)) != null;
    }

    /**
     * Walks cells page by page from page 0 over the pages the adapter holds and counts each cell
     * visited. It returns the count at the cell whose tag key equals bookId, or -1 when a page
     * view is missing or the walk passes the end of mFileList.
     */
    static int findBookPosition(BookShelfActivity activity, String bookId) {
        int position = 0;
        for (int page = 0; page < activity.mShelfPagerAdapter.getCachedPageCount(); page++) {
            BookShelfTableLayout table = (BookShelfTableLayout) activity.mShelfPagerAdapter.getPageView(page);
            if (table == null) {
                return -1;
            }
            for (int row = 0; row < table.getChildCount(); row++) {
                LinearLayout rowLayout = (LinearLayout) table.getChildAt(row);
                for (int column = 0; column < rowLayout.getChildCount(); column++) {
                    if (activity.getPageOffset(page) + activity.mRows * row + column >= activity.mFileList.size()) {
                        return -1;
                    }
                    // The key is the download id that bindCell stores, empty for entries that are
                    // not downloads.
                    if (((ItemTag) rowLayout.getChildAt(column).findViewById(R.id.shelf_cover).getTag()).getKey()
                            .equals(bookId)) {
                        return position;
                    }
                    position++;
                }
            }
        }
        return -1;
    }

    /**
     * Restores the sort row on the remembered panel without changing which panel is remembered;
     * returns false while no panel is remembered.
     */
    final boolean showSearchPanel() {
        return updateEditButtonsFor(mSearchPanel, false);
    }

    /**
     * True when the remembered panel shows its search button, the state showSearchButton produces.
     */
    final boolean isSearchPanelOpen() {
        return mSearchPanel != null && mSearchPanel.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE;
    }

    static boolean updateEditButtons(BookShelfActivity activity, View view, boolean remember) {
        return activity.updateEditButtonsFor(view, remember);
    }

    /**
     * Shows the sort row, hides the search button and reloads the search field from mSearchText,
     * which is reset to an empty string unless a search is underway. With remember set the view
     * becomes mSearchPanel, even when null. Returns false only for a null view.
     */
    private boolean updateEditButtonsFor(View view, boolean remember) {
        boolean shown = false;
        if (remember) {
            mSearchPanel = view;
        }
        if (view != null) {
            view.findViewById(R.id.panel_list_sort).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_search).setVisibility(View.GONE);
            if (!mSearchMode && !mSearchActive) {
                mSearchText = "";
            }
            ((EditText) view.findViewById(R.id.search_text)).setText(mSearchText);
            mSearchPanelShown = true;
            shown = true;
        }
        return shown;
    }

    /**
     * The reverse of updateEditButtonsFor: always remembers the view, and swaps to the search
     * button only while the sort row is marked shown; returns whether it swapped.
     */
    static boolean showSearchButton(BookShelfActivity activity, View view) {
        boolean changed = false;
        activity.mSearchPanel = view;
        if (view != null && activity.mSearchPanelShown) {
            view.findViewById(R.id.panel_list_sort).setVisibility(View.GONE);
            view.findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
            activity.mSearchPanelShown = false;
            changed = true;
        }
        return changed;
    }

    protected static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Moves focus onto the hidden button, taking it away from the search field, in both normal and
     * touch mode.
     */
    final void focusHideButton() {
        if (findViewById(R.id.hide_btn) != null) {
            findViewById(R.id.hide_btn).requestFocus();
            findViewById(R.id.hide_btn).requestFocusFromTouch();
        }
    }

    /**
     * Applies only to the grid at root outside search. An empty list turns off scrolling on the
     * page's scroll view, the current page view's grandparent; a cast failure in that chain is
     * only logged.
     */
    static void updateEmptyShelfState(BookShelfActivity activity) {
        if (activity.mIsRootLevel && !activity.mListMode && !activity.mInSearchResult && !activity.mSearchMode) {
            try {
                View view = activity.mShelfPagerAdapter.getCurrentPageView();
                if (view != null) {
                    if (activity.mFileList.size() == 0) {
                        activity.updateScrollHeader((View) view.getParent().getParent(), false);
                    } else {
                        activity.updateScrollHeader((View) view.getParent().getParent(), true);
                    }
                }
            } catch (Exception exception) {
                Logger.error(exception);
            }
        }
    }

    /**
     * Rebuilds and reselects the pager's current page; setPage clamps it if the list shrank.
     */
    final void refreshCurrentPage() {
        setPage(mViewPager.getCurrentItem());
    }

    /**
     * Redraws the cached pages in place without rebuilding them: resets backgrounds, restores the
     * sort row on each page's panel, refreshes hint tips and queues covers for category folders at
     * root whose names are in the book_type array. Because mRows holds the column count, fileIndex
     * reduces to pageStart + cell; with 3 columns and 9 cells per page, cell 4 of page 1 is row 1,
     * column 1, index 13.
     */
    final void refreshCovers() {
        if (mShelfPagerAdapter == null) {
            return;
        }

        if ((mRows == 0) || (mColumns == 0)) {
            computeGridSize();
        }

        int pageSize = mColumns * mRows;
        for (int page = 0; page < mShelfPagerAdapter.getCachedPageCount(); page++) {
            BookShelfTableLayout table = (BookShelfTableLayout) mShelfPagerAdapter.getPageView(page);
            if (table == null) {
                continue;
            }

            View pageView = (View) table.getParent().getParent();
            if (pageView != null) {
                pageView.findViewById(R.id.panel_scrollView).setBackgroundColor(getResources().getColor(R.color.common_background));
                pageView.findViewById(R.id.img_logo).setBackgroundResource(R.drawable.load_bg);

                if (!(pageView instanceof ImageView)) {
                    updateEditButtonsFor(pageView.findViewById(R.id.panel_bs_shelf_opt), false);
                    pageView.findViewById(R.id.shelf_tablelayout);
                }
            }

            int pageStart = pageSize * page;
            int cell = 0;
            int position = pageStart;

            while (cell < pageSize) {
                int offset = position - pageStart;
                int row = offset / mLayoutCalc.getColumnCount();
                int column = offset % mLayoutCalc.getColumnCount();
                int fileIndex = mRows * row + pageStart + column;
                LinearLayout rowLayout = (LinearLayout) table.getChildAt(row);
                if ((cell % mColumns == 0) && (rowLayout != null)) {
                    rowLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (rowLayout != null && fileIndex < mFileList.size() && table.getChildCount() > row) {
                    updateHintTip(rowLayout.getChildAt(column), mFileList.get(fileIndex));
                    View cellView = rowLayout.getChildAt(column);
                    File file = mFileList.get(fileIndex);
                    if (file.isDirectory() && mIsRootLevel) {
                        String name = file.getName();
                        if (mBookTypeNames == null) {
                            mBookTypeNames = getResources().getStringArray(R.array.book_type);
                        }
                        boolean isBookType = false;
                        for (int i = 0; i < mBookTypeNames.length; i++) {
                            if (name.equals(mBookTypeNames[i])) {
                                isBookType = true;
                            }
                        }
                        if (isBookType) {
                            BookShelfImageView cover = (BookShelfImageView) cellView.findViewById(R.id.shelf_cover);
                            loadCover(mCurrentFolder.getAbsolutePath(), cover, file);
                        }
                    }
                }
                cell++;
                position++;
            }
        }
    }

    /**
     * Delegates to hasPreviousPage, passing the count straight through.
     */
    static boolean crossesPageBoundary(BookShelfActivity activity, int count) {
        return activity.hasPreviousPage(count);
    }

    /**
     * With cnt = page - 1, returns true exactly when cnt is a positive multiple of the page size.
     * Example with 9 cells per page: page 10 gives cnt 9, and 8 / 9 + 1 = 1 < 9 / 9 + 1 = 2, so
     * true; page 0 gives cnt -1, and -2 / 9 + 1 = 1 equals -1 / 9 + 1 = 1, so false.
     */
    private boolean hasPreviousPage(int page) {
        if (mFileList != null) {
            if ((mColumns == 0) || (mRows == 0)) {
                computeGridSize();
            }

            int cnt = page - 1;
            if ((cnt - 1) / (mColumns * mRows) + 1 < (cnt) / (mColumns * mRows)
                    + 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * In edit mode the hint is hidden. Otherwise an unread count for the book id wins, shown as
     * "99+" above 99 (150 unread shows "99+"), then the new-file flag shows "new", and otherwise
     * the hint is hidden; the cover is redrawn in the last two cases.
     */
    private void updateHintTip(View progressLayout, File file) {
        String filePath = file.getAbsolutePath();
        if (progressLayout != null) {
            boolean pending = false;
            boolean fresh = false;
            String bookId = null;
            TextView hint = (TextView) progressLayout
                    .findViewById(R.id.hint_tip);
            if (mEditMode) {
                hint.setVisibility(View.GONE);
            } else if (hint != null) {
                if (mUnreadCounts.size() != 0) {
                    bookId = BookFileHelper.getBookId(filePath);
                    if (!TextUtils.isEmpty(bookId)) {
                        pending = mUnreadCounts.containsKey(bookId);
                    }
                }

                fresh = BookFileHelper.checkFlag(filePath, file.isDirectory());

                if (pending) {
                    int readCnt = mUnreadCounts.get(bookId);
                    if (readCnt > 99) {
                        hint.setText("99+");
                    } else {
                        hint.setText(readCnt + "");
                    }
                    hint.setVisibility(View.VISIBLE);
                } else if (fresh && !TextUtils.isEmpty(filePath)) {
                    hint.setText("new");
                    hint.setVisibility(View.VISIBLE);
                    progressLayout.findViewById(R.id.shelf_cover).invalidate();
                } else {
                    hint.setVisibility(View.GONE);
                    progressLayout.findViewById(R.id.shelf_cover).invalidate();
                }
            }
        }
    }

    /**
     * Puts the request at the head of the queue so the latest request loads first; does nothing
     * after the queue has been dropped.
     */
    private void loadCover(final String root, final ImageView cover, final File file) {
        if (mCoverLoader != null) {
            CoverLoadTask task = new CoverLoadTask(this, file, root, cover);
            mCoverLoader.addFirst(task);
        }
    }

    static void bindBookCell(BookShelfActivity activity, View view, int index) {
        activity.bindCell(view, index);
    }

    /**
     * Fills one cell from mFileList[index]: name, cached cover, download overlay and progress,
     * folder or file cover, the ItemTag with index, file and download id, click handlers, delete
     * button and hint. An add-book placeholder is handled last, so it overrides the image and
     * handlers set earlier.
     */
    private void bindCell(View progressLayout, int index)
    {
        File file = mFileList.get(index);
        String text = file.getName();
        String path = file.getAbsolutePath();
        ShelfFileUtils.setBookName(path, (TextView) progressLayout.findViewById(R.id.book_name),
                mLayoutCalc.getNameStyle());
        BookShelfImageView cover = (BookShelfImageView) progressLayout
                .findViewById(R.id.shelf_cover);
        // Reset first so a reused cell does not keep another book's progress when no download
        // matches.
        cover.setDownloadProgress(-1);
        String bookId = "";
        int progress = -1;
        // Download records match list entries by path, ignoring case.
        if (mIsRootLevel && mDownloadingBooks != null && !mDownloadingBooks.isEmpty()) {
            for (int i = 0; i < mDownloadingBooks.size(); i++) {
                DownloadData data = mDownloadingBooks.get(i);
                if (data != null && data.getPath().equalsIgnoreCase(mFileList.get(index).getPath())) {
                    progress = data.getProgress();
                    bookId = data.getId();
                    break;
                }
            }
        }
        cover.setDownloadProgress(progress);
        cover.setText(text);
        cover.setFilePath(path);
        cover.setImageBitmap(BookCoverCache.getInstance().getCover(file.getAbsolutePath(), true));

        View downloadLayout = progressLayout.findViewById(R.id.shelf_download_layout);
        boolean downloading = false;
        if ((mIsRootLevel) && (mDownloadingBooks != null)
                && (mDownloadingBooks.size() > 0)) {
            for (int i = 0; i < mDownloadingBooks.size(); i++) {
                DownloadData download = mDownloadingBooks.get(i);
                if (download.getPath().equalsIgnoreCase(mFileList.get(index).getPath())) {
                    if (download != null) {
                        ImageView coverView = (ImageView) progressLayout
                                .findViewById(R.id.shelf_cover);

                        // The download overlay comes from a ViewStub and is inflated the first
                        // time a download needs it.
                        if (downloadLayout == null) {
                            ((ViewStub) progressLayout.findViewById(R.id.shelf_book_item_download))
                                    .setVisibility(View.VISIBLE);
                            downloadLayout = progressLayout
                                    .findViewById(R.id.shelf_download_layout);
                        }

                        int state = download.getState();
                        TextView progressText = (TextView) progressLayout
                                .findViewById(R.id.shelf_download_textview);
                        // 如果下载出错
                        if (state == 5) {
                            progressText.setTextSize(12.0F);
                            // -65536 and -16711936 equal Color.RED and Color.GREEN.
                            progressText.setTextColor(-65536);
                            progressText.setText(R.string.label_download_error);
                            // 如果下载正常
                        } else {
                            progressText.setTextSize(16.0F);
                            progressText.setTextColor(-16711936);
                            progressText.setText(new StringBuilder(String
                                    .valueOf(download.getProgress())).append("%")
                                    .toString());
                        }

                        ImageView stateImage = (ImageView) progressLayout
                                .findViewById(R.id.img_download_state);
                        if (stateImage != null) {
                            // State 0 shows the downloading icon, 1 paused and 3 waiting; any
                            // other state, including error state 5, also shows the downloading
                            // icon.
                            switch (state) {
                                case 0:
                                    stateImage
                                            .setImageResource(R.drawable.download_state_downloading);
                                    break;
                                case 1:
                                    stateImage
                                            .setImageResource(R.drawable.download_state_paused);
                                    break;
                                case 3:
                                    stateImage
                                            .setImageResource(R.drawable.download_state_waiting);
                                    break;
                                default:
                                    stateImage
                                            .setImageResource(R.drawable.download_state_downloading);
                                    break;
                            }
                        }

                        downloadLayout.setVisibility(View.VISIBLE);
                        ((BookShelfImageView) coverView).setDownloadProgress(download.getProgress());
                        downloading = true;
                    }
                    break;
                }
            }
        }

        // Hides an overlay left from a cell's earlier download.
        if (!downloading && downloadLayout != null) {
            downloadLayout.setVisibility(View.GONE);
        }
        // A folder that is not a download is drawn in folder style without text, and its cover is
        // loaded asynchronously.
        if (!downloading && !file.isFile()) {
            cover.setTextShow(false);
            cover.setFolder(true);
            loadCover(mCurrentFolder.getAbsolutePath(), cover, mFileList.get(index));
        }
        else
        {
            boolean showText;
            // A file with a cover file on disk shows it at once; if the cover path is missing the
            // cover is queued and the title text is shown meanwhile.
            if (BookFileNames.hasCover(path))
            {
                String coverPath = BookFileNames.getCoverPath(path);
                if (coverPath != null && new File(coverPath).exists())
                {
                    cover.setImageBitmap(CoverManager.generator.loadBitmap(new File(coverPath)));
                    cover.setTextShow(false);
                    showText = false;
                    cover.setVisibility(View.VISIBLE);
                    cover.invalidate();
                }
                else
                {
                    loadCover(mCurrentFolder.getAbsolutePath(), cover, mFileList.get(index));
                    showText = true;
                }
            }
            else
            {
                showText = true;
            }
            if (showText)
                cover.setTextShow(true);
        }
        cover.requestLayout();
        if (cover != null)
        {
            Object tag = cover.getTag();
            // An existing tag is updated in place; the key is the download id or an empty string.
            if (tag instanceof ItemTag)
            {
                ((ItemTag) tag).setIndex(index);
                ((ItemTag) tag).setFile(file);
                ((ItemTag) tag).setKey(bookId);
            }
            else
            {
                cover.setTag(new ItemTag(index, file, bookId));
            }
            cover.setOnClickListener(this.mBookClickListener);
            cover.setOnLongClickListener(new BookLongClickListener(this));
        }
        // Delete buttons show only in edit mode; bringToFront keeps the button above the cover.
        ImageButton deleteButton = (ImageButton)progressLayout.findViewById(R.id.shelf_delete);
        if (deleteButton != null)
            if (mEditMode)
            {
                deleteButton.bringToFront();
                deleteButton.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteButton.setVisibility(View.GONE);
            }
        try
        {
            updateHintTip(progressLayout, this.mFileList.get(index));
        }
        catch (Exception exception)
        {
            Logger.error(exception);
        }
        // Checked last so the placeholder's image and click handlers replace those set above.
        if (this.mShelfAdapter.isPlaceholder(this.mFileList, index))
        {
            ShelfAddBookHelper helper = this.mShelfAdapter;
            cover.setImageResource(R.drawable.add_book);
            cover.requestLayout();
            cover.setOnClickListener(new AddBookClickListener(helper));
            cover.setOnLongClickListener(new AddBookLongClickListener(helper));
        }
    }

    /**
     * Finds the download by id and acts on its state: 0 pauses, 1 and 5 resume, 3 cancels the
     * wait, and any other state does nothing. Nothing happens when no id matches, and remote
     * failures are logged.
     */
    static void toggleDownload(BookShelfActivity activity, String downloadId) {
        int size = activity.mDownloadingBooks.size();
        DownloadData data = null;
        for (int i = 0; i < size; i++) {
            if (activity.mDownloadingBooks.get(i).getId().equals(downloadId)) {
                data = activity.mDownloadingBooks.get(i);
                break;
            }
        }
        if (data != null) {
            try {
                switch (data.getState()) {
                    case 0:
                        activity.mDownloadService.pause(data.getType(), data.getId());
                        break;
                    case 1:
                    case 5:
                        activity.mDownloadService.resume(data.getType(), data.getId(), data.getPath(), data.getName());
                        break;
                    case 3:
                        activity.mDownloadService.cancelWaiting(data.getType(), data.getId());
                        break;
                    default:
                        break;
                }
            } catch (RemoteException exception) {
                Logger.error(exception);
            }
        }
    }

    /**
     * Stops and clears the cover queue, dismisses the search field and keyboard and restores the
     * sort row, then opens the entry at index when it is a folder, starting at page 0. Files and
     * out-of-range indexes only get the first part.
     */
    static void openFolder(BookShelfActivity activity, int index) {
        if (activity.mCoverLoader != null) {
            activity.mCoverLoader.shutdown();
            activity.mCoverLoader.clear();
        }
        View view = activity.mShelfPagerAdapter.getCurrentPageView();
        if (view != null && ((View) view.getParent()).findViewById(R.id.search_text) != null) {
            ((View) view.getParent()).findViewById(R.id.search_text).clearFocus();
            DensityUtil.hideSoftInput(((View) view.getParent()).findViewById(R.id.search_text));
            activity.updateEditButtonsFor(((View) view.getParent()).findViewById(R.id.panel_bs_shelf_opt), true);
            activity.focusHideButton();
        }
        if (activity.mFileList != null && activity.mFileList.size() > index) {
            File file = activity.mFileList.get(index);
            if (file != null && file.isDirectory()) {
                activity.mIsRootLevel = false;
                activity.mCurrentFolder = file;
                activity.updateUplevelButton();
                activity.mCurrentPage = 0;
                activity.reloadAndShowFirstPage();
            }
        }
    }

    /**
     * Reloads before setPage so the adapter's page count matches the new list.
     */
    final void reloadAndShowFirstPage() {
        reloadFiles();
        setPage(0);
    }

    /**
     * Created once from mLayoutCalc: full width, the helper's row height, weight 1 and 10 dp side
     * margins.
     */
    final TableLayout.LayoutParams getRowLayoutParams() {
        if (mRowParams == null) {
            mRowParams = new TableLayout.LayoutParams(-1, mLayoutCalc.getRowHeight());
            mRowParams.weight = 1.0F;
            mRowParams.leftMargin = DensityUtil.dipToPx(10.0F);
            mRowParams.rightMargin = DensityUtil.dipToPx(10.0F);
        }
        return mRowParams;
    }

    // fills one shelf page with three books per row, reusing the existing cells when the layout matches
    static void fillPage(BookShelfActivity activity, Context context, BookShelfTableLayout table, int page, GridHelper metrics) {
        // Tells the table whether it is showing the root level before any cell is bound.
        if (table != null) {
            table.setLibRoot(activity.mIsRootLevel);
        }
        metrics.getColumnCount();
        int rowCount = metrics.getRowCount();
        // The page always holds three columns per row, whatever mColumns and mRows say; only the
        // row count comes from the metrics.
        int cellCount = rowCount * 3;
        int itemCount = 0;
        // A page past the end of the list falls back to the last page that holds any books. With 3
        // rows (9 cells) and 20 files, page 3 steps back to page 2, because 20 <= 27 but 20 > 18.
        // Page 2 then shows 20 - 18 = 2 items, and itemCount is capped at 9 for full pages.
        for (; page > 0 && activity.mFileList.size() <= cellCount * page; page--) {}
        if (activity.mFileList.size() > cellCount * page) {
            itemCount = activity.mFileList.size() - cellCount * page;
        }
        if (itemCount > cellCount) {
            itemCount = cellCount;
        }
        boolean reusable;
        // Cells are reused only when the table has exactly rowCount rows, each row has three
        // children, and every child has its own children; otherwise all rows are rebuilt.
        if (table.getChildCount() == rowCount) {
            reusable = true;
            rows:
            for (int row = 0; row < rowCount; row++) {
                if (((ViewGroup) table.getChildAt(row)).getChildCount() != 3) {
                    reusable = false;
                    break;
                }
                for (int column = 0; column < 3; column++) {
                    if (((ViewGroup) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getChildCount() == 0) {
                        reusable = false;
                        break rows;
                    }
                }
            }
        } else {
            reusable = false;
        }
        // Cells past itemCount lose their tag and turn INVISIBLE, so they keep their space in the
        // grid.
        if (reusable) {
            ViewGroup rowGroup = null;
            for (int cell = 0; cell < cellCount; cell++) {
                int column = cell % 3;
                if (column == 0) {
                    rowGroup = (ViewGroup) table.getChildAt(cell / 3);
                    rowGroup.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }
                View cellView = rowGroup.getChildAt(column);
                if (cell < itemCount) {
                    activity.bindCell(cellView, cellCount * page + cell);
                    cellView.setVisibility(View.VISIBLE);
                } else {
                    cellView.setTag(null);
                    cellView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Each new row is added to the table together with its first cell; the next two cells
            // join a row that is already attached.
            table.removeAllViews();
            LinearLayout rowLayout = null;
            for (int cell = 0; cell < cellCount; cell++) {
                if (cell % 3 == 0) {
                    rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }
                View cellView = View.inflate(context, R.layout.shelf_book_layout, null);
                if (cell < itemCount) {
                    cellView.setVisibility(View.VISIBLE);
                    activity.bindCell(cellView, cellCount * page + cell);
                } else {
                    cellView.setTag(null);
                    cellView.setVisibility(View.INVISIBLE);
                }
                if (activity.mCellParams == null) {
                    activity.mCellParams = new LinearLayout.LayoutParams(-1, -1);
                    activity.mCellParams.weight = 1.0F;
                }
                cellView.setLayoutParams(activity.mCellParams);
                if (rowLayout != null) {
                    rowLayout.addView(cellView);
                }
                if (cell % 3 == 0 && rowLayout != null) {
                    table.addView(rowLayout, activity.getRowLayoutParams());
                }
            }
            // A last row with fewer than three children is padded with empty layouts so the row
            // keeps three slots.
            if (rowLayout != null && rowLayout.getChildCount() > 0 && rowLayout.getChildCount() < 3) {
                int childCount = rowLayout.getChildCount();
                for (int i = 0; i < 3 - childCount; i++) {
                    rowLayout.addView(new LinearLayout(activity), activity.getRowLayoutParams());
                }
            }
            // Missing rows are added empty so the table always has rowCount rows.
            if (table.getChildCount() < rowCount) {
                int childCount = table.getChildCount();
                for (int i = 0; i < rowCount - childCount; i++) {
                    LinearLayout emptyRow = new LinearLayout(context);
                    emptyRow.setOrientation(LinearLayout.HORIZONTAL);
                    emptyRow.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    table.addView(emptyRow, activity.getRowLayoutParams());
                }
            }
        }
        table.setColCount(3);
        table.setRowCount(rowCount);
        table.setItemCount(itemCount);
        // The table's grandparent is expected to be the shelf scroll view; it gets the show-top
        // listener and the search and scroll distances from dimension resources.
        if (table.getParent().getParent() instanceof BookShelfScrollView) {
            ((BookShelfScrollView) table.getParent().getParent()).setShowTopListener(activity.mShowTopListener);
            BookShelfScrollView scrollView = (BookShelfScrollView) table.getParent().getParent();
            scrollView.setSearchDistance(DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance));
            BookShelfScrollView scrollView1 = (BookShelfScrollView) table.getParent().getParent();
            scrollView1.setScrollDistance(DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance));
        }
        // In edit mode the new cells get delete buttons and fresh indexes at once.
        if (activity.mEditMode) {
            activity.bindEditRow(table, page);
        }
    }

    /**
     * Builds a new grid helper for the current configuration; rows take the helper's column count
     * and columns its row count.
     */
    final void computeGridSize() {
        mLayoutCalc = new GridHelper(this);
        mRows = mLayoutCalc.getColumnCount();
        mColumns = mLayoutCalc.getRowCount();
    }

    /**
     * Shows the sort settings panel only in edit mode, first sending group action 0 when the
     * parent page is showing.
     */
    private void updateSortSettingPanel() {
        if (mEditMode) {
            if (isParentPageShowing()) dispatchGroupAction(0);
            findViewById(R.id.shelf_sort_setting_panel).setVisibility(View.VISIBLE);
        } else {
            if (isParentPageShowing()) dispatchGroupAction(0);
            findViewById(R.id.shelf_sort_setting_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Removes the placeholder and redraws, closes search, applies the edit skin, pauses running
     * and waiting downloads, locks pager scrolling, changes the complete button, then binds delete
     * buttons on every cached page and shows the guide.
     */
    final void enterEditMode() {
        if (editStateListener != null) {
            editStateListener.onEditStateChanged(true);
        }
        mShelfAdapter.removePlaceholder(mFileList, mIsRootLevel, mSearchMode);
        mShelfPagerAdapter.refresh();
        closeSearchIfOpen();
        EditModeSkin.getInstance().apply();
        // Downloads in state 0 or 3 are paused so the list does not change during editing; paused
        // and failed downloads stay as they are.
        if (mIsRootLevel && mDownloadingBooks != null && mDownloadingBooks.size() > 0) {
            for (int i = 0; i < mDownloadingBooks.size(); i++) {
                DownloadData data = mDownloadingBooks.get(i);
                if (data != null) {
                    try {
                        switch (data.getState()) {
                            case 0:
                                mDownloadService.pause(data.getType(), data.getId());
                                break;
                            case 3:
                                mDownloadService.pause(data.getType(), data.getId());
                                break;
                            default:
                                break;
                        }
                    } catch (RemoteException exception) {
                        Logger.error(exception);
                    }
                }
            }
        }
        mEditMode = true;
        if (mViewPager != null) {
            mViewPager.setNoScroll(true);
        }
        updateSortSettingPanel();
        Button button = (Button) findViewById(R.id.shelf_complete_button);
        if (button != null) {
            button.setText(R.string.pad_text_complete);
            button.setBackgroundResource(R.drawable.shelf_topbutton_blue_selector);
            button.requestLayout();
        }
        // Records the page and table on screen when editing starts.
        mCurrentPage = mViewPager.getCurrentItem();
        mCurrentTable = (BookShelfTableLayout) mShelfPagerAdapter.getCurrentPageView();
        if (mCurrentTable != null) {
            for (int i = 0; i < mShelfPagerAdapter.getCachedPageCount(); i++) {
                BookShelfTableLayout table = (BookShelfTableLayout) mShelfPagerAdapter.getPageView(i);
                if (table != null) {
                    bindEditRow(table, i);
                }
            }
        }
        GuideManager.show(this, GuideType.book_shelf_file);
    }

    /**
     * In edit mode it turns off header scrolling and shows the drag layer; outside it re-enables
     * scrolling when the list is not empty. For each cell it updates the index in the tag, shows
     * or hides the delete button, shows a paused icon for downloads under 100 percent and
     * refreshes the hint. It stops at the first cell past the list end. Example: 9-cell pages with
     * 3 columns, page 1, row 2, column 0 gives index 15.
     */
    private void bindEditRow(BookShelfTableLayout table, int page)
    {
        if (table != null)
        {
            if (mEditMode)
            {
                updateScrollHeader((BookShelfScrollView)table.getParent().getParent(), false);
                findViewById(R.id.layout_drag).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_drag).bringToFront();
                table.setDrawView((ImageView)findViewById(R.id.draw_view));
            }
            else if (mFileList.size() > 0)
            {
                ((BookShelfScrollView)table.getParent().getParent()).enableScroll();
            }
            ((BookShelfScrollView)table.getParent().getParent()).setEditWindowShow(mEditMode);
            for (int i = 0; i < table.getChildCount(); i++)
            {
                LinearLayout rowLayout = (LinearLayout)table.getChildAt(i);
                for (int j = 0; j < rowLayout.getChildCount(); j++)
                {
                    int k = getPageOffset(page) + mRows * i + j;
                    if (k >= mFileList.size())
                        return;
                    View cellView = rowLayout.getChildAt(j);
                    BookShelfImageView coverView = (BookShelfImageView)rowLayout.getChildAt(j).findViewById(R.id.shelf_cover);
                    if (coverView != null)
                    {
                        ItemTag bookInfo = (ItemTag)coverView.getTag();
                        if (bookInfo != null)
                        {
                            bookInfo.setIndex(k);
                            rowLayout.getChildAt(j).findViewById(R.id.shelf_cover).setTag(bookInfo);
                            if (!mEditMode)
                            {
                                ImageButton deleteButton = (ImageButton)cellView.findViewById(R.id.shelf_delete);
                                if (deleteButton != null)
                                    deleteButton.setVisibility(View.GONE);
                            }
                            else
                            {
                                ImageButton deleteButton = (ImageButton)cellView.findViewById(R.id.shelf_delete);
                                if (deleteButton != null)
                                {
                                    if (deleteButton != null)
                                    {
                                        if (bookInfo != null)
                                            deleteButton.setTag(bookInfo);
                                        if (mEditMode)
                                            deleteButton.setVisibility(View.VISIBLE);
                                        else
                                            deleteButton.setVisibility(View.GONE);
                                        deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
                                    }
                                    deleteButton.bringToFront();
                                    deleteButton.setVisibility(View.VISIBLE);
                                }
                            }
                            if (coverView.getDownloadProgress() >= 0 && coverView.getDownloadProgress() < 100)
                                ((ImageView)rowLayout.getChildAt(j).findViewById(R.id.img_download_state)).setImageResource(R.drawable.download_state_paused);
                            updateHintTip(cellView, bookInfo.getFile());
                        }
                    }
                }
            }
        }
    }

    /**
     * Index of the first entry on a page; with 9 cells per page, page 2 starts at 18. The grid is
     * computed first when still unset.
     */
    final int getPageOffset(int page) {
        if ((mRows == 0) || (mColumns == 0))
        {
            computeGridSize();
        }
        return mColumns * mRows * page;
    }

    static int getCurrentPageOffset(BookShelfActivity activity) {
        if (activity.mRows == 0 || activity.mColumns == 0) {
            activity.computeGridSize();
        }
        // Also stores the pager's current item in mCurrentPage before computing the offset.
        activity.mCurrentPage = activity.mViewPager.getCurrentItem();
        return activity.mColumns * activity.mRows * activity.mCurrentPage;
    }

    /**
     * Re-adds the placeholder and redraws even when not in edit mode; the remaining steps run only
     * when leaving edit mode.
     */
    final void exitEditMode() {
        if (editStateListener != null) {
            editStateListener.onEditStateChanged(false);
        }
        mShelfAdapter.addPlaceholder(mFileList, mIsRootLevel, mSearchMode);
        mShelfPagerAdapter.refresh();
        EditModeSkin.getInstance().restore(this);
        if (mEditMode) {
            mEditGuard.reset();
            mEditMode = false;
            if (mViewPager != null) {
                mViewPager.setNoScroll(false);
            }
            updateSortSettingPanel();
            Button button = (Button) findViewById(R.id.shelf_complete_button);
            if (button != null) {
                button.setText(null);
                button.setBackgroundResource(R.drawable.shelf_menu_selector);
                SkinManager.getInstance().applySkin(button, false);
                button.requestLayout();
            }
            refreshPage();
            for (int i = 0; i < mShelfPagerAdapter.getCachedPageCount(); i++) {
                BookShelfTableLayout table = (BookShelfTableLayout) mShelfPagerAdapter.getPageView(i);
                if (table != null) {
                    bindEditRow(table, i);
                }
            }
            // A rename during editing deferred the reload until now.
            if (mNeedReload) {
                mNeedReload = false;
                reloadFiles();
                refreshCurrentPage();
            }
        }
    }

    public final void onDownloadChanged()
    {
        // Posts message 2 only while the inherited isEnable flag is set.
        if (this.isEnable)
            this.mUiHandler.sendEmptyMessage(2);
    }

    /**
     * Snapshots the list, reloads files and unread counts, then redraws covers in place when not
     * forced and the list counts as unchanged; otherwise it rebuilds the current page.
     */
    static void reloadShelf(BookShelfActivity activity, boolean forceRefresh) {
        ArrayList<File> previousFiles = new ArrayList<>();
        if (activity.mFileList != null) {
            previousFiles.addAll(activity.mFileList);
        }
        activity.reloadFiles();
        activity.reloadUnreadCounts();
        if (!forceRefresh && !activity.hasFileListChanged(activity.mFileList, previousFiles)) {
            activity.refreshCovers();
        } else {
            activity.refreshCurrentPage();
        }
    }

    /**
     * Returns true when the sizes differ, when sort type 2 finds a new most-recent favorite, or
     * when an entry that moved is not among the previous paths that moved. A pure reordering
     * counts as unchanged: [A, B, C] to [B, A, C] puts A and B in the buffer, both are found
     * there, so the result is false.
     */
    private boolean hasFileListChanged(ArrayList<File> currentFiles, ArrayList<File> previousFiles) {
        if (previousFiles.size() != currentFiles.size()) {
            return true;
        }

        // Sort type 2 compares the first file in the old list with the most recent favorite; when
        // the list holds only folders, firstFile stays null and that check reports no change.
        if (SettingContent.getInstance().getShelfSort() == 2 && previousFiles.size() > 0) {
            Iterator<File> iterator = previousFiles.iterator();
            File firstFile = null;
            while (iterator.hasNext()) {
                File f = iterator.next();
                if (f.isFile()) {
                    firstFile = f;
                    break;
                }
            }

            if (isFavoriteChanged(firstFile)) {
                return true;
            }
        }

        StringBuffer stringBuff = new StringBuffer(24576);
        int size = previousFiles.size();
        ArrayList<Integer> difIndex = new ArrayList<Integer>();

        for (int j = 0; j < size; j++)
        {
            if (!previousFiles.get(j).getAbsolutePath().equals(currentFiles.get(j).getAbsolutePath()))
            {
                stringBuff.append(previousFiles.get(j).getAbsolutePath());
                // The separator follows each path, so a search for a shorter path cannot match the
                // start of a longer one.
                stringBuff.append("xx_#_$$");
                difIndex.add(Integer.valueOf(j));
            }
        }

        for (int k = 0; k < difIndex.size(); k++)
        {
            File currentFile = currentFiles.get(difIndex.get(k).intValue());
            if (stringBuff.indexOf(currentFile.getAbsolutePath() + "xx_#_$$") == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the favorites database cannot open, when it fails, or when the file is not the
     * most recent favorite: an online book is compared by book id, read from its record or parsed
     * from the path, and any other book by path suffix. An empty favorites list or a null file
     * gives false.
     */
    private boolean isFavoriteChanged(File file){
        boolean isChanged = false;
        if(file != null){
            try{
                if (!mFavoriteDb.open()){
                    isChanged = true;
                }else{
                    ArrayList<FavoriteBook> favoriteBooks = mFavoriteDb.getRecentBooks();
                    if(favoriteBooks.size() == 0){
                        return false;
                    }
                    String path = file.getAbsolutePath();
                    if(BookshelfUtil.isOnlineBook(path, false)){
                        String recordedId = BookFileHelper.getBookId(path);
                        String bookId = TextUtils.isEmpty(recordedId) ? BookIdResolver.parse(path).getBookId() : recordedId;
                        if(!TextUtils.isEmpty(favoriteBooks.get(0).getBookId()) && bookId.equals(favoriteBooks.get(0).getBookId())){
                            return false;
                        }
                        return true;
                    }
                    if(!path.endsWith(favoriteBooks.get(0).getPath())){
                        isChanged = true;
                    }
                }
            }catch(Exception exception){
                Logger.error(exception);
                isChanged = true;
            }finally{
                if (mFavoriteDb != null) {
                    mFavoriteDb.close();
                }
            }
        }
        return isChanged;
    }

    /**
     * Redraws one cell's progress and state from its list position. With 3 columns and 9 cells per
     * page, position 13 is page 1, offset 4, row 4 / 3 % 3 = 1, column 4 % 3 = 1. Pages the
     * adapter does not hold are skipped.
     */
    static void updateDownloadProgress(BookShelfActivity activity, int position, int state, int progress) {
        if (activity.mRows == 0 || activity.mColumns == 0) {
            activity.computeGridSize();
        }
        int page = position / (activity.mRows * activity.mColumns);
        int offset = position % (activity.mRows * activity.mColumns);
        int row = offset / activity.mRows % activity.mColumns;
        int column = offset % activity.mRows;
        BookShelfTableLayout table = (BookShelfTableLayout) activity.mShelfPagerAdapter.getPageView(page);
        if (table != null && table.getChildCount() > row) {
            LinearLayout rowLayout = (LinearLayout) table.getChildAt(row);
            if (rowLayout != null && rowLayout.getChildCount() > column) {
                View cellView = rowLayout.getChildAt(column);
                BookShelfImageView cover = (BookShelfImageView) cellView.findViewById(R.id.shelf_cover);
                if (cover != null) {
                    cover.setDownloadProgress(progress);
                    cover.invalidate();
                }
                if (cellView != null) {
                    TextView progressText = (TextView) cellView.findViewById(R.id.shelf_download_textview);
                    if (progressText != null) {
                        if (state == 5) {
                            progressText.setTextSize(12.0F);
                            progressText.setTextColor(-65536);
                            progressText.setText(R.string.label_download_error);
                        } else {
                            progressText.setTextSize(16.0F);
                            progressText.setTextColor(-16711936);
                            progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
                        }
                    }
                    ImageView stateImage = (ImageView) cellView.findViewById(R.id.img_download_state);
                    if (stateImage != null) {
                        switch (state) {
                            case 0:
                                stateImage.setImageResource(R.drawable.download_state_downloading);
                                break;
                            case 1:
                                stateImage.setImageResource(R.drawable.download_state_paused);
                                break;
                            case 3:
                                stateImage.setImageResource(R.drawable.download_state_waiting);
                                break;
                            default:
                                stateImage.setImageResource(R.drawable.download_state_downloading);
                                break;
                        }
                    }
                    cellView.invalidate();
                }
            }
        }
    }

    /**
     * The message is built from the pending file; the listeners handle confirm and cancel.
     */
    final Dialog createDeleteDialog()
    {
        String message = ShelfFileUtils.getDeleteMessage((File)this.mPendingDeleteItem, this);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.delete_hint)).setMessage(message)
                .setPositiveButton(R.string.common_btn_confirm, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        return builder.create();
    }

    /**
     * At root outside search, an index below the download count means the entry is a download,
     * because downloads fill the front of mFileList, and the service deletes it. Otherwise a
     * folder is deleted in the background unless it is a category folder still in use, and a file
     * is deleted at once and the page redrawn.
     */
    static void performDelete(BookShelfActivity activity)
    {
        int index = activity.mDeleteIndex;
        if ((!activity.mSearchMode) && (activity.mIsRootLevel) && (index < activity.mDownloadingBooks.size()))
        {
            DownloadData downloadData = activity.mDownloadingBooks.get(index);
            if (downloadData != null)
                try
                {
                    activity.mDownloadService.delete(downloadData.getType(), downloadData.getId());
                }
                catch (Exception exception)
                {
                    Logger.error(exception);
                }
        }
        else
        {
            File file = (File)activity.mPendingDeleteItem;
            if (file != null)
            {
                if (file.isDirectory())
                {
                    activity.getWaiting().setMessage(R.string.filedeleteprogresslabel).setCancelable(true).show(0);
                    String text = file.getName();
                    // Only folders named like the novel, cartoon, magazine or book labels are
                    // checked for use by the download service.
                    if (((text.equals(activity.getString(R.string.label_novel))) || (text.equals(activity.getString(R.string.label_cartoon))) || (text.equals(activity.getString(R.string.label_magazine))) || (text.equals(activity.getString(R.string.label_book))))
                            && activity.mDownloadService != null)
                    {
                        try {
                            if (activity.mDownloadService.isDirectoryInUse(text)) {
                                activity.hideWaiting();
                                Toast.makeText(activity, activity.getString(R.string.hint_dirinused), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (RemoteException exception) {
                            Logger.debug(exception);
                        }
                    }

                    new DeleteFolderTask(activity).execute(new Void[0]);
                }
                else
                {
                    ShelfFileUtils.deleteFile(activity.mFileList, activity.mDeleteIndex, activity.mLocalBooks, activity.mFavoriteManager, activity.mFavoriteDb);
                    activity.refreshAfterDelete();
                }
            }
        }
    }

    /**
     * When the new size is a multiple of the page size, the last page has just emptied, so the
     * pager steps back one page if it now points past the end. An empty list in edit mode redraws
     * with mEditMode off, then sets it back on so exitEditMode runs its full path; otherwise the
     * page is redrawn and edit mode reapplied to rebind delete buttons.
     */
    final void refreshAfterDelete() {
        if (hasPreviousPage(mFileList.size() + 1)) {
            if (mViewPager.getCurrentItem() > 0 && mViewPager.getCurrentItem() >= mShelfPagerAdapter.getPageCount()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
            mCurrentPage = mViewPager.getCurrentItem();
        }
        if (mEditMode && mFileList.size() == 0) {
            mEditMode = false;
            setPage(mViewPager.getCurrentItem());
            mEditMode = true;
            exitEditMode();
        } else {
            setPage(mViewPager.getCurrentItem());
            enterEditMode();
        }
    }

    /**
     * Refreshes the adapter and clamps the page before selecting it: with 3 pages, 5 becomes 2 and
     * -1 becomes 0. Then it records the table and updates the indicator.
     */
    final void setPage(int page) {
        synchronized (mShelfPagerAdapter) {
            if (mShelfPagerAdapter != null) {
                mViewPager.setOffscreenPageLimit(1);
                mShelfPagerAdapter.refresh();
                if (page >= mShelfPagerAdapter.getPageCount()) {
                    page = mShelfPagerAdapter.getPageCount() - 1;
                } else if (page < 0) {
                    page = 0;
                }
                mViewPager.setCurrentItem(page, false);
                mCurrentTable = (BookShelfTableLayout) mShelfPagerAdapter.getCurrentPageView();
                updateIndicatorVisibility();
                mFlowIndicator.setPosition(page);
                if (mFlowIndicator != null) {
                    updateIndicatorVisibility();
                    ((View) mFlowIndicator.getParent()).forceLayout();
                    mFlowIndicator.invalidate();
                }
            }
        }
    }

    /**
     * Returns -1 when the cell has no cover, no tag or a tag of another type.
     */
    private static int getItemIndex(View view) {
        int index = -1;
        try {
            index = ((ItemTag) ((BookShelfImageView) view.findViewById(R.id.shelf_cover)).getTag()).getIndex();
        } catch (Exception exception) {}
        return index;
    }

    /**
     * Returns null on the same failures as getItemIndex, and also logs them.
     */
    private static File getItemFile(View view) {
        File file;
        try {
            file = ((ItemTag) ((BookShelfImageView) view.findViewById(R.id.shelf_cover)).getTag()).getFile();
        } catch (Exception exception) {
            Logger.error(exception);
            file = null;
        }
        return file;
    }

    /**
     * Rejects empty or blank names, a missing tag, an existing target and a failed rename, each
     * with a toast. On success the new path is marked NEW, the entry is replaced in place in
     * mFileList, the hint is refreshed and a reload is deferred until editing ends.
     */
    static boolean renameItem(BookShelfActivity activity, View view, String newName) {
        boolean renamed;
        if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
            File file = getItemFile(view);
            if (file == null) {
                Toast.makeText(activity.mActivity, R.string.edit_name_failed_for_error_name, Toast.LENGTH_LONG).show();
                renamed = false;
            } else {
                int index = getItemIndex(view);
                if (index == -1) {
                    Toast.makeText(activity.mActivity, R.string.edit_name_failed_for_error_name, Toast.LENGTH_LONG).show();
                    renamed = false;
                } else {
                    String name = file.getName();
                    String absolutePath = file.getAbsolutePath();
                    String parentPath = absolutePath.substring(0, absolutePath.length() - name.length());
                    String newPath = new StringBuilder(String.valueOf(parentPath)).append(newName).toString();
                    if (!file.isDirectory()) {
                        // 46 is the character code of '.', so a file keeps its extension:
                        // "books/a.txt" renamed to "b" becomes "books/b.txt"; folders get the bare
                        // name.
                        int lastIndexOf = name.lastIndexOf(46);
                        newPath = new StringBuilder(String.valueOf(newPath))
                                .append(lastIndexOf >= 0 ? name.substring(lastIndexOf) : "").toString();
                    }
                    File newFile = new File(newPath);
                    if (newFile.exists()) {
                        Toast.makeText(activity, R.string.edit_name_failed_for_same_name, Toast.LENGTH_LONG).show();
                        renamed = false;
                    } else {
                        if (ShelfFileUtils.renameFile(file, newPath, activity.mLifecycleListeners) == ShelfFileUtils.RENAME_FAILED) {
                            Toast.makeText(activity.mActivity, R.string.edit_name_failed_for_error_name, Toast.LENGTH_LONG)
                                    .show();
                            renamed = false;
                        } else {
                            BookFileHelper.setStatus(newPath, BookStatus.NEW);
                            activity.mFileList.remove(index);
                            activity.mFileList.add(index, newFile);
                            activity.updateHintTip(view, newFile);
                            activity.mNeedReload = true;
                            renamed = true;
                        }
                    }
                }
            }
        } else {
            Toast.makeText(activity, R.string.edit_name_failed_for_empty_name, Toast.LENGTH_SHORT).show();
            renamed = false;
        }
        return renamed;
    }

    /**
     * Dialog 0 is the delete confirmation; 3100 is the sort dialog, whose listener captures the
     * display mode and sort type current when it is first created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:
                dialog = createDeleteDialog();
                break;
            case 3100:
                {
                    SettingContent settings = SettingContent.getInstance();
                    int viewType = AppSettings.getInstance().getShelfDisplayMode();
                    int sortType = settings.getShelfSort();
                    dialog = FileBrowserHelper.createSortDialog(this,
                            new SortSettingListener(this, viewType, sortType));
                    break;
                }
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are reused, so each time the sort dialog opens it is set again to the
        // sort type then in force.
        if (id == 3100) {
            FileBrowserHelper.prepareSortDialog(dialog, SettingContent.getInstance().getShelfSort());
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    public final void onChildActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 3 at root level, the download list is compared with the stored one, entry by
        // path in order. On any difference the grid is recomputed and the shelf reopens on page 1.
        if (requestCode == 3) {
            if (mIsRootLevel) {
                List<DownloadData> downloads = DownloadDbHelper.getDownloadList(this);
                if (downloads != null && mDownloadingBooks != null) {
                    boolean changed;
                    if (downloads.size() != mDownloadingBooks.size()) {
                        changed = true;
                    } else {
                        changed = false;
                        for (int i = 0; i < downloads.size() && !changed; i++) {
                            changed = !TextUtils.equals(downloads.get(i).getPath(), mDownloadingBooks.get(i).getPath());
                        }
                    }
                    if (changed) {
                        computeGridSize();
                        reloadAndShowFirstPage();
                    }
                }
            }
            updateUplevelButtonForSession();
        } else if (requestCode == 10) {
            updateUplevelButtonForSession();
        } else if (requestCode != 122 || !SessionManager.isLoggedIn()) {
            // Request 123 after a login opens the sync panel as if tapped.
            if (requestCode == 123 && SessionManager.isLoggedIn() && mSyncPanel != null) {
                mSyncPanel.performClick();
            } else if (requestCode == 100858687 && resultCode == -1) {
                String url = intent.getExtras().getString("url");
                if (!TextUtils.isEmpty(url) && mActivity != null && mActivity instanceof ShuCheng) {
                    ((ShuCheng) mActivity).setIntentUrl(url);
                }
            } else if (requestCode == 100858687 && resultCode == 1) {
                String readUrl;
                if (intent != null) {
                    readUrl = intent.getStringExtra("read_url");
                } else {
                    readUrl = null;
                }
                if (!TextUtils.isEmpty(readUrl)) {
                    NdActionHandler.getInstance(this).execute(readUrl, false);
                }
            }
        }
    }

    /**
     * Shows the list panel, hides the pager and indicator, and wires the search field and mode
     * buttons. updateEditButtonsFor runs first and sets mSearchText to an empty string when no
     * search is underway, which the setText and setSelection calls then read. The list folder
     * defaults to the stored list path when it exists, else root, and is opened unless a search
     * result is showing.
     */
    static void showListMode(BookShelfActivity activity) {
        activity.mListPanel.setVisibility(View.VISIBLE);
        View optPanel = activity.mListPanel.findViewById(R.id.panel_bs_list_opt);
        activity.updateEditButtonsFor(optPanel, true);
        EditText searchText = (EditText) activity.mListPanel.findViewById(R.id.search_text);
        searchText.clearFocus();
        searchText.setText(activity.mSearchText);
        searchText.setSelection(activity.mSearchText.length());
        if (UserStateManager.getInstance().isInputLimitEnabled()) {
            searchText.addTextChangedListener(new LengthLimitWatcher(searchText, 255));
        }
        searchText.setOnEditorActionListener(new SearchEditorActionListener(activity));
        searchText.setOnTouchListener(new SearchTouchListener(activity, optPanel));
        searchText.setOnFocusChangeListener(new SearchFocusListener(activity, optPanel));
        searchText.addTextChangedListener(new SearchTextWatcher(activity));
        activity.mListPanel.findViewById(R.id.btn_search).setOnClickListener(new SearchButtonClickListener(activity, searchText));
        activity.mListPanel.findViewById(R.id.btn_bs_list_flow).setSelected(false);
        activity.mListPanel.findViewById(R.id.btn_bs_list_list).setSelected(true);
        ((ImageButton) activity.mListPanel.findViewById(R.id.btn_bs_list_flow))
                .setOnClickListener(new FlowModeClickListener(activity));
        if (activity.mListAdapter == null) {
            activity.mListAdapter = new ShelfListController(activity);
            activity.mListAdapter.setLifecycleListeners(activity.mLifecycleListeners);
        }
        ListView listView = (ListView) activity.mListPanel.findViewById(R.id.shelf_listview);
        activity.mListAdapter.setDownloadService(activity.mDownloadService);
        ListFolderChangeListener folderChangeListener = new ListFolderChangeListener(activity);
        activity.mListAdapter.setOnFolderChangedListener(folderChangeListener);
        if (activity.mListPath == null) {
            activity.mListPath = PathUtils.getRootDir();
            if (activity.mListPath.equals(PathUtils.getRootDir())) {
                String savedPath = activity.getSharedPreferences("setting", 0).getString("last_BookListPath", null);
                if (savedPath != null && new File(savedPath).exists()) {
                    activity.mListPath = savedPath;
                }
            }
        }
        activity.mListMode = true;
        if (activity.mInSearchResult) {
            activity.updateUplevelButton();
        } else {
            File file = new File(activity.mListPath);
            activity.mListAdapter.showFolder(listView, file);
        }
        activity.updateTitle();
        if (activity.mFlowIndicator != null) {
            activity.mFlowIndicator.setVisibility(View.GONE);
        }
        activity.mViewPager.setVisibility(View.GONE);
    }

    static void hideSoftInput(BookShelfActivity activity) {
        try {
            ((InputMethodManager) activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception exception) {}
    }

    /**
     * A finger-down event while a search is active is consumed only to clear that flag. In grid
     * edit mode with a single pointer and the drawer present but hidden, the edit guard sees the
     * event first, and it reaches the views only if the guard returns true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        if ((event.getAction() & 0xff) == 0 && mSearchActive) {
            mSearchActive = false;
        } else if (event.getPointerCount() != 1 || mListMode || mSearchMode || !mEditMode || mDrawer == null || mDrawer.isShown() || mEditGuard.handleTouchEvent(event)) {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    /**
     * Trackball events reach the views only in list mode or while the search field has focus;
     * otherwise, and after an exception, they are consumed.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        try {
            View view = mShelfPagerAdapter.getCurrentPageView();
            boolean searchFocused = view != null
                    && ((View) view.getParent()).findViewById(R.id.search_text) != null
                    ? ((View) view.getParent()).findViewById(R.id.search_text).isFocused() : false;
            if (mListMode || searchFocused) {
                return super.dispatchTrackballEvent(event);
            }
        } catch (Exception exception) {
            Logger.error(exception);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mListMode && mListAdapter != null) {
            ShelfListController.onWindowFocusRegained();
        }
    }

    /**
     * Returns true in list mode or without a pager adapter. In the grid it clears the search field
     * focus and keyboard and restores the sort row, then returns true only when it had to scroll
     * the page back to the standard scroll offset.
     */
    final boolean closeSearchIfOpen() {
        boolean handled;
        if (!mListMode && mShelfPagerAdapter != null) {
            View view = mShelfPagerAdapter.getCurrentPageView();
            if (view != null) {
                if (((View) view.getParent()).findViewById(R.id.search_text) != null) {
                    ((View) view.getParent()).findViewById(R.id.search_text).clearFocus();
                    DensityUtil.hideSoftInput(((View) view.getParent()).findViewById(R.id.search_text));
                }
                showSearchPanel();
                focusHideButton();
                if (view instanceof BookShelfTableLayout) {
                    // The table's grandparent is the scroll view whose offset is compared with the
                    // shelf scroll distance.
                    int scrollY = ((View) view.getParent().getParent()).getScrollY();
                    if (scrollY != DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance)) {
                        updateScrollHeader((BookShelfScrollView) view.getParent().getParent(), true);
                        View scrollView = (View) view.getParent().getParent();
                        scrollView.scrollTo(0, DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance));
                        return true;
                    }
                }
            }
            handled = false;
        } else {
            handled = true;
        }
        return handled;
    }

    static void hideEditMainView(BookShelfActivity activity) {
        activity.findViewById(R.id.shelf_edit_main_view).setVisibility(View.GONE);
    }

    public final void notifyListChanged() {
        if (mDelayHandler != null) {
            // Message 1060 is sent at once, while notifyListChangedDelayed sends 1050 after 100
            // ms.
            mDelayHandler.sendEmptyMessage(1060);
        }
    }

    public final void notifyListChangedDelayed() {
        if (mDelayHandler != null) {
            mDelayHandler.sendEmptyMessageDelayed(1050, 100L);
        }
    }

    final void reloadUnreadCounts() {
        loadUnreadCounts(mUnreadCounts);
    }

    static boolean checkOpenable(BookShelfActivity activity, String path) {
        return activity.canOpenBook(path);
    }

    // PDF files need the pdfparser plugin; otherwise the open or install dialog is shown
    private boolean canOpenBook(String path) {
        // Non-PDF paths open directly. For a PDF, plugin state 2 opens it, state 0 shows the PDF
        // dialog at the saved page index (0 when none or on error), and state 1 cancels any
        // running task and offers the plugin install; every case other than state 2 returns false.
        boolean canOpen = false;
        if (!TextUtils.isEmpty(path)) {
            if (!path.toLowerCase(Locale.getDefault()).endsWith(".pdf")) {
                canOpen = true;
            } else {
                int pluginState = PluginManager.getPluginState(0, "pdfparser");
                if (pluginState == 2) {
                    canOpen = true;
                } else if (pluginState == 0) {
                    int pageIndex;
                    try {
                        mFavoriteDb.open();
                        FavoriteBook book = mFavoriteDb.findBook(path);
                        pageIndex = book != null ? book.getPageIndex() : 0;
                    } catch (Exception exception) {
                        Logger.error(exception);
                        pageIndex = 0;
                    } finally {
                        mFavoriteDb.close();
                    }
                    PdfViewActivity.createPdfDialog(this, path, pageIndex).show();
                } else if (pluginState == 1) {
                    if (mPdfTask != null) {
                        mPdfTask.cancel(true);
                        mPdfTask = null;
                    }
                    PdfViewActivity.createInstallDialog(mActivity, new PdfPluginDownloadListener(this, path)).show();
                }
            }
        }
        return canOpen;
    }

    /**
     * The indicator is INVISIBLE, keeping its space, in list mode or when there is exactly one
     * page.
     */
    final void updateIndicatorVisibility() {
        if (mFlowIndicator != null) {
            if (!mListMode && mShelfPagerAdapter != null && mShelfPagerAdapter.getPageCount() != 1) {
                mFlowIndicator.setVisibility(View.VISIBLE);
            } else {
                mFlowIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    static void showScrollHeader(BookShelfActivity activity, View view) {
        activity.updateScrollHeader(view, true);
    }

    /**
     * Scrolling is turned off when enable is false, or at root outside search when the list is
     * empty; otherwise it is turned on.
     */
    final void updateScrollHeader(View view, boolean enable) {
        if (view != null && view instanceof BookShelfScrollView) {
            BookShelfScrollView scrollView = (BookShelfScrollView) view;
            if (mIsRootLevel && !mSearchMode && mFileList.size() == 0 || !enable) {
                scrollView.disableScroll();
            } else {
                scrollView.enableScroll();
            }
        }
    }

    /**
     * Moves files whose name up to the first dot equals the app name into the returned list and
     * leaves the rest in files, keeping order in both; "Name.txt" and "Name.v2.txt" both match
     * when the app name is "Name".
     */
    private ArrayList<File> extractAppFiles(List<File> files) {
        ArrayList<File> appFiles = new ArrayList<>();
        ArrayList<File> otherFiles = new ArrayList<>();
        try {
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file.getName().split("\\.")[0].equals(getString(R.string.app_name))) {
                        appFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
            }
            files.clear();
            files.addAll(otherFiles);
        } catch (Exception exception) {
            Logger.error(exception);
        }
        return appFiles;
    }

    /**
     * Inserts each head file at its own index, so the head files lead in their original order.
     */
    private static void prependFiles(List<File> files, List<File> headFiles) {
        if (headFiles != null && headFiles.size() > 0) {
            for (int i = 0; i < headFiles.size(); i++) {
                files.add(i, headFiles.get(i));
            }
        }
    }

    /**
     * Builds the guide image next to the first cell of the current page. Taking the cell's x
     * position modulo the screen width maps it onto the visible page. The image goes below the
     * first row when the page has fewer than three rows and above it otherwise, with fixed offsets
     * for three specific device identifiers.
     */
    public View getWizardView(GuideType guideType) {
        switch (guideType) {
            case book_shelf_file:
                if (mShelfPagerAdapter != null) {
                    BookShelfTableLayout table = (BookShelfTableLayout) mShelfPagerAdapter.getCurrentPageView();
                    if (table != null && table.getChildCount() > 0) {
                        LinearLayout rowLayout = (LinearLayout) table.getChildAt(0);
                        if (rowLayout != null && rowLayout.getChildCount() > 0) {
                            View firstCell = rowLayout.getChildAt(0);
                            int[] location = new int[2];
                            firstCell.getLocationOnScreen(location);
                            int offsetX = location[0] % getResources().getDisplayMetrics().widthPixels;
                            ImageView view = new ImageView(this);
                            view.setImageResource(R.drawable.wizard_book_shelf_file);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            params.leftMargin = DensityUtil.dipToPx(3.0F) + offsetX;
                            if (table.getChildCount() < 3) {
                                params.topMargin = location[1] + (int) getResources()
                                        .getDimension(R.dimen.wizard_book_shelf_file);
                            } else {
                                params.topMargin = location[1] - (int) getResources()
                                        .getDimension(R.dimen.wizard_book_shelf_file);
                            }
                            if (Build.DEVICE.equals("mx3")) {
                                params.leftMargin = DensityUtil.dipToPx(10.0F) + offsetX;
                                params.topMargin = location[1] + DensityUtil.dipToPx(5.0F);
                            } else if (Build.MODEL.equals("GT-I9200")) {
                                params.leftMargin = DensityUtil.dipToPx(20.0F) + offsetX;
                                params.topMargin = location[1] + DensityUtil.dipToPx(5.0F);
                            } else if (Build.MODEL.equals("C6802")) {
                                params.leftMargin = DensityUtil.dipToPx(38.0F) + offsetX;
                            }
                            view.setLayoutParams(params);
                            return view;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * In a grid subfolder outside search, the first tap returns to page 0 and a tap on page 0 goes
     * up one folder.
     */
    public final void onShelfTabClicked() {
        if (!mIsRootLevel && !mSearchMode && !mListMode && mViewPager != null) {
            if (mViewPager.getCurrentItem() > 0) {
                if (mViewPager != null && !mListMode && mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            } else {
                navigateUp();
            }
        }
    }

    public CircleFlowIndicator getCircleFlowIndicator() {
        return mFlowIndicator;
    }

    /**
     * A given avatar is scaled to mCoverSize and tagged false; without one the default image is
     * tagged true, which onSkinChanged reads. The hint point follows hasNotice whether or not the
     * avatar is updated.
     */
    public final void onAccountStateChanged(boolean hasNotice, Bitmap avatar, boolean updateAvatar) {
        if (mAccountAvatar != null && updateAvatar) {
            if (avatar != null) {
                Bitmap scaledAvatar = BitmapUtils.createAvatar(Bitmap.createScaledBitmap(avatar, mCoverSize.getWidth(), mCoverSize.getHeight(), true),
                        mCoverSize.getWidth(), mCoverSize.getHeight());
                mAccountAvatar.setImageBitmap(scaledAvatar);
                mAccountAvatar.setTag(Boolean.valueOf(false));
            } else {
                mAccountAvatar.setImageResource(R.drawable.shelf_account_default);
                mAccountAvatar.setTag(Boolean.valueOf(true));
            }
        }
        if (mHintPoint != null) {
            mHintPoint.setVisibility(!hasNotice ? View.GONE : View.VISIBLE);
        }
    }

    public final void openSortSetting() {
        Button button = (Button) findViewById(R.id.shelf_sort_setting_button);
        if (button != null) {
            // Acts through the sort button's own click handler, and does nothing when the button
            // is absent.
            button.performClick();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onChildActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setEditMode(boolean editMode) {
        if (editMode) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    @Override
    public void onCoverLoaded(boolean success, Bitmap bmp, boolean isGetCoverLable) {
        // The load result is ignored; every loaded cover redraws all cached pages in place.
        refreshCovers();
    }

    @Override
    public void refreshBooks() {
        // Forces a full page rebuild instead of the in-place cover redraw.
        reloadShelf(this, true);
    }

    @Override
    public View getIgnoredView() {
        return mViewPager;
    }

    @Override
    public final void onShelfHidden() {}
}
