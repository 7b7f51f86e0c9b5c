/*
 * Hosts the bookshelf screen: a ListView with a header built by the loader, an adapter switched
 * between grid and list styles by a display setting, and a floating action menu. onActivityCreated
 * starts the start-up steps as ShelfHandler messages. A local broadcast receiver and the handler
 * merge refresh requests into refreshList calls. getBookManager creates the LocalShelfLoader
 * lazily, and both adapters share it. onDestroyView releases the loader and drops the adapters, so
 * the next loadData and getBookManager calls rebuild them. Mostly vertical drags slide the
 * floating menu off screen, and lifting the finger slides it back.
 */
package com.baidu.shucheng.ui.shelf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.common.util.device.DeviceUtils;
import com.baidu.floatingmenu.FloatingActionsMenu;
import com.baidu.miniserver.MiniServerManager;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng.ui.splash.OperateGuideActivity;
import com.baidu.shucheng.ui.splash.SplashGuideSettings;
import com.baidu.shucheng91.AppConfig;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookshelf.BookScanHelper;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.common.guide.CodeGuideSettings;
import com.baidu.shucheng91.favorite.FavoriteManager;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.LogUtils;
import com.nd.android.pandareaderlib.util.PermissionUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class ShelfFragment extends BaseFragment implements OnClickListener {
    private LinearLayout headerView;
    private View guideView;
    /**
     * 是否需要扫描书籍
     */
    private boolean needScanBooks = false;
    /**
     * 是否需要显示引导
     */
    private boolean needShowGuide = false;
    /**
     * Stays null until the first getBookManager call and goes back to null in onDestroyView, so
     * code that reads the field directly must check it for null.
     */
    private LocalShelfLoader bookManager = null;
    /**
     * Points at whichever of the two adapters matches the current display mode; both are kept, so
     * switching modes back reuses an existing adapter.
     */
    private BaseShelfAdapter listAdapter;
    private BookShelfListAdapter bookListAdapter;
    private GridShelfAdapter gridAdapter;
    ListView listView;

    private FloatingActionsMenu floatingMenu;
    /**
     * True while the menu sits in its laid-out place; hide and show each check it, so an animation
     * starts only when the state really changes.
     */
    private boolean menuAtRest = true;

    private final Interpolator overshootInterpolator = new OvershootInterpolator();
    /**
     * Position of the touch-down, or of the touch that collapsed the menu, used to measure drag
     * distance in onInterceptTouch.
     */
    private float downX;
    private float downY;

    /**
     * H5传过来的书籍ID
     */
    String h5BookId;

    private SdCardWatcher sdCardWatcher;

    /**
     * Receives the start-up steps, the background load result and the delayed refreshes;
     * RefreshReceiver and LoadBookshelfThread check this field for null before sending.
     */
    Handler handler = new ShelfHandler(this);

    private BroadcastReceiver refreshReceiver;

    /**
     * The values go into the fragment arguments, which onCreate reads back, so they survive when
     * the system re-creates the fragment.
     */
    public static ShelfFragment newInstance(boolean showGuide, String h5BookId) {
        ShelfFragment fragment = new ShelfFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_show_guide", showGuide);
        bundle.putString("h5_book_id", h5BookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("Shelf-onCreated");
        if (getArguments() != null) {
            needShowGuide = getArguments().getBoolean("need_show_guide", false);
            h5BookId = getArguments().getString("h5_book_id");
        }
        //获取权限后再做初始化
        if (!PermissionUtils.hasPermission(getString(2131493330))) {
            // Without the permission it is requested and a scan is flagged for
            // ensureBookshelfLoaded; with it the scan helper is prepared at once.
            PermissionUtils.requestPermission(activity, getString(2131493330));
            needScanBooks = true;
        } else {
            BookScanHelper.prepare();
        }
        refreshReceiver = new RefreshReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver follows the fragment's
        // whole life, not just its view's.
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, new IntentFilter("com.baidu.shucheng.ACTION_REFRESH_BOOK_SHELF"));

        // The null check keeps a single watcher per fragment instance; onDestroy stops it.
        if (sdCardWatcher == null) {
            sdCardWatcher = new SdCardWatcher();
            sdCardWatcher.startWatching();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(2130903113, container, false);
        listView = (ListView) fragment.findViewById(R.id.listview);
        // getBookManager may create the loader here for the first time; the header is added before
        // any adapter is attached, which loadData does later in onResume.
        headerView = (LinearLayout) getBookManager().createView(this);
        listView.addHeaderView(headerView);
        // The guide view must exist before refreshAdapter runs, because it is installed there as
        // the adapters' empty view.
        initGuideView();

        floatingMenu = (FloatingActionsMenu) fragment.findViewById(R.id.fab_menu);
        fragment.findViewById(R.id.fab_bookstore).setOnClickListener(this);
        fragment.findViewById(R.id.fab_sd).setOnClickListener(this);
        fragment.findViewById(R.id.fab_manage).setOnClickListener(this);
        fragment.findViewById(R.id.fab_game).setOnClickListener(this);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the ShelfHandler sequence only once the activity exists, since those steps cast
        // it to MainActivity.
        handler.sendEmptyMessage(0);
        LogUtils.log("shelf-onActivityCreated");
    }

    private void initGuideView() {
        // The guide view has its own bookstore, SD and more buttons, all handled by onClick.
        guideView = LayoutInflater.from(activity).inflate(2130903084, null);
        guideView.findViewById(R.id.fab_bookstore).setOnClickListener(this);
        guideView.findViewById(R.id.fab_sd).setOnClickListener(this);
        guideView.findViewById(R.id.fab_more).setOnClickListener(this);
    }

    final void refreshList() {
        if (listView != null) {
            // Posting to the list view defers the work to a later pass of the main thread's
            // message queue.
            listView.post(new ConfirmListener(this));
        }
    }

    final void checkStartupScreen() {
        // Since && binds tighter than ||, the guide activity opens when the app config and code
        // guide setting both allow it, or when a splash guide exists and is pending; otherwise
        // MainActivity hides its logo. The shelf-shown flag is set in both cases.
        if (AppConfig.getInstance().shouldShowGuide() && CodeGuideSettings.getInstance().isEnabled()
                || SplashGuideSettings.hasGuide()
                && SplashGuideSettings.isGuidePending()) {
            Intent intent = new Intent(activity, OperateGuideActivity.class);
            activity.startActivity(intent);
        } else {
            LogUtils.log("logo-gone-soon");
            ((MainActivity) activity).hideLogo();
        }
        SplashGuideSettings.setShelfShown(true);
    }

    final void ensureBookshelfLoaded() {
        // Runs on LoadBookshelfThread. A scan state of 2 is reset to 1 and no scan is started.
        // Otherwise a scan runs when one was flagged or the helper reports a rescan is needed.
        if (BookScanHelper.getScanState() == 2) {
            BookScanHelper.setScanState(1);
        } else if (needScanBooks || BookScanHelper.needsRescan()) {
            int count = PermissionUtils.getScanMode();
            // A needed rescan forces mode 1. Mode 0 means no scan, e.g. a flagged scan with scan
            // mode 0 and no rescan needed does nothing but clear the flag.
            if (BookScanHelper.needsRescan()) {
                count = 1;
            }
            if (count != 0)
                BookScanHelper.scan(count);
        }
        // The flag is cleared on every path, so a scan flagged in onCreate is tried at most once.
        needScanBooks = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume picks the adapter and reloads it, then resumes the loader.
        loadData(true);
        getBookManager().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Favorite changes are flushed each time the shelf is paused.
        FavoriteManager.getInstance().flush();
    }

    @Override
    public void loadData(boolean reload) {
        // The adapter is chosen or reattached first, so refresh runs on the one that matches the
        // current display mode.
        refreshAdapter();
        if (listAdapter != null) {
            listAdapter.refresh(reload);
            // The floating menu is hidden when the shelf is empty, where the guide view shows its
            // own buttons instead.
            if (bookManager != null && bookManager.getBookList() != null && bookManager.getBookList().size() != 0) {
                floatingMenu.setVisibility(View.VISIBLE);
            } else {
                floatingMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新listview适配器
     */
    private void refreshAdapter() {
        // Display mode 1 selects the grid adapter and any other value the list adapter; each is
        // built once with isFullScreen false and then kept.
        if (AppSettings.getInstance().getShelfDisplayMode() == 1) {
            if (gridAdapter == null) {
                gridAdapter = new GridShelfAdapter(activity, getBookManager(), false);
            }
            if (listAdapter != gridAdapter) {
                listAdapter = gridAdapter;
            }
        } else {
            if (bookListAdapter == null) {
                bookListAdapter = new BookShelfListAdapter(activity, getBookManager(), false);
            }
            if (listAdapter != bookListAdapter) {
                listAdapter = bookListAdapter;
            }
        }
        // Runs on every call, even when the adapter did not change, so the empty view and adapter
        // are always attached again.
        if (listView != null) {
            listAdapter.setEmptyView(guideView);
            listView.setAdapter(listAdapter);
        }
    }

    final LocalShelfLoader getBookManager() {
        if (this.bookManager == null) {
            this.bookManager = new LocalShelfLoader((BaseActivity) activity, needShowGuide);
        }
        return this.bookManager;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached first. Then the loader is released and nulled, so getBookManager
        // builds a new one for the next view.
        listView.setAdapter(null);

        headerView = null;
        listAdapter = null;
        gridAdapter = null;
        bookListAdapter = null;
        if (bookManager != null) {
            bookManager.release();
            bookManager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (sdCardWatcher != null) {
            sdCardWatcher.stopWatching();
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    final void showMainTab() {
        ((MainActivity) activity).handlePushIntent();
    }

    /**
     * Returns true only when it actually collapsed an expanded menu.
     */
    public boolean collapseMenuIfExpanded() {
        boolean close = false;
        if (floatingMenu.isExpanded()) {
            floatingMenu.collapse();
            close = true;
        }
        return close;
    }

    public void openBookDetail(String bookId) {
        // A null or empty id is ignored. Otherwise the id is stored and the book's detail web page
        // opens if the fragment has an activity.
        if (!TextUtils.isEmpty(bookId)) {
            h5BookId = bookId;
            if(activity != null) {
                CommWebViewActivity.startWithUrl(activity, NetParameters.getBookDetailWebUrl(bookId));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bookstore, SD, game and manage buttons collapse the menu first; fab_more, found only
        // on the guide view, does not.
        switch (v.getId()) {
            case R.id.fab_bookstore:
                floatingMenu.collapse();
                ((MainActivity) activity).onBookstoreVisibilityChanged(true);
                break;
            case R.id.fab_sd:
                floatingMenu.collapse();
                startActivity(new Intent(activity, FileBrowser.class));
                break;
            case R.id.fab_more:
                // With no network the search home opens; otherwise the page from getWebFreeUrl
                // opens.
                if (DeviceUtils.isNetworkUnavailable(activity)) {
                    CommWebViewActivity.startSearchHome(activity);
                } else {
                    CommWebViewActivity.startWithUrl(activity, NetParameters.getWebFreeUrl());
                }
                break;
            case R.id.fab_game:
                floatingMenu.collapse();
                MiniServerManager.getInstance().open(activity, null, -1);
                break;
            case R.id.fab_manage:
                floatingMenu.collapse();
                ShelfManagerActivity.start(activity, "");
                break;
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // Every path returns false, so the fragment watches the touch stream but never consumes
        // it; touches inside the menu are ignored completely.
        if (floatingMenu == null || floatingMenu.isTouchInFloatingMenu(ev)) {
            return false;
        }
        // A touch outside an expanded menu only collapses it and resets the drag origin to that
        // point.
        if (floatingMenu.isExpanded()) {
            floatingMenu.collapse();
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling always slides the menu back if it was hidden.
                showFloatingMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move hides the menu only if it is mostly vertical and longer than 20 px, e.g.
                // dx 5 with dy 30 hides it, but dx 40 with dy 30 does not.
                float curDownX = Math.abs(ev.getX() - downX);
                float curDownY = Math.abs(ev.getY() - downY);
                if (curDownY > curDownX && curDownY > 20) {
                    hideFloatingMenu();
                }
                break;
        }
        return false;
    }

    private void hideFloatingMenu() {
        if (menuAtRest) {
            menuAtRest = false;
            int[] location = new int[2];
            floatingMenu.getLocationOnScreen(location);
            int menuY = location[1];
            // Slides the menu down by the distance from its top to the screen bottom, e.g. a 1920
            // px screen with the menu top at 1600 moves it 320 px, just off screen.
            int distance = DeviceUtils.getScreenHeight(activity) - menuY;
            ViewPropertyAnimator.animate(floatingMenu)
                    .setInterpolator(overshootInterpolator)
                    .setDuration(300)
                    .translationY(distance)
                    .setListener((Animator.AnimatorListener) null);
        }
    }

    private void showFloatingMenu() {
        if (!menuAtRest) {
            menuAtRest = true;
            // Translation 0 returns the menu to its laid-out place; the null listener clears any
            // listener left on the shared animator.
            ViewPropertyAnimator.animate(floatingMenu)
                    .setInterpolator(overshootInterpolator)
                    .setDuration(300)
                    .translationY(0)
            .setListener((Animator.AnimatorListener) null);
        }
    }
}
