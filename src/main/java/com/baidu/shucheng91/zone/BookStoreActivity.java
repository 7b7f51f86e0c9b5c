/*
 * Runs the book store screen: it builds a top tab bar and a paged style view, hands page loading
 * and lifecycle events to a ZonePresenter, and starts loading the zone configuration through a
 * DataPullover. When hosted inside the app's activity group, the layout is inflated unattached and
 * all view lookups go through that detached root; otherwise it becomes the content view. The
 * static helpers take the activity as an argument so the separate listener and callback classes
 * can drive it. bindTabs turns the loaded configuration into tabs and hands them to the presenter,
 * and onDestroy tears down the presenter, cached drawables and loader in that order.
 */
package com.baidu.shucheng91.zone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.netprotocol.AbstractNdFrameData;
import com.baidu.netprotocol.NdZoneConfigData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.AbstractActivityGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.ViewSkin;
import com.baidu.shucheng91.view.TabSourceHelper;
import com.baidu.shucheng91.view.tabbar.DrawablePosition;
import com.baidu.shucheng91.view.tabbar.SplitTabBarView;
import com.baidu.shucheng91.view.tabbar.TabBarBinder;
import com.baidu.shucheng91.view.tabbar.TabItem;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.search.SearchLauncher;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.StyleViewPager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BookStoreActivity extends BaseStyleActivity {

    /**
     * Root of the store layout, either inflated unattached or taken from the content view;
     * getIgnoredView and the skin code dereference it.
     */
    private FrameLayout rootView;
    /**
     * Zone configuration that bindTabs reads; while it is null, bindTabs passes null tabs to the
     * presenter.
     */
    NdZoneConfigData storeConfig;
    AbstractNdFrameData.FrameTabEntity[] tabEntries;
    /**
     * Per-tab titles; index 0 always holds the app name rather than the entry's own title.
     */
    String[] tabTitles;
    ZonePresenter zonePresenter;
    TabSourceHelper tabHelper;
    TextView titleLabel;

    private PageChangeListener pageChangeListener = new StorePageChangeListener(this);
    private DataPullover dataLoader;
    /**
     * Icon drawables keyed by string and held softly, so entries may already be collected; the map
     * is shared with the presenter and recycled in onDestroy.
     */
    private HashMap<String, SoftReference<Drawable>> drawableCache;
    public static CountDownLatch initLatch;
    int tabIndex = 0;
    DataCallback dataCallback = new StoreDataCallback(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        disableFlingExit();
        // Inside the activity group, the inflated view is never set as content, so the
        // findViewById override must route lookups to it.
        if (isInShuChengActivityGroup()) {
            rootView = (FrameLayout) View.inflate(this, R.layout.layout_book_store, null);
        } else {
            setContentView(R.layout.layout_book_store);
            rootView = (FrameLayout) findViewById(R.id.root_view_id);
        }

        // These three are created before the presenter and the config load, because bindTabs needs
        // tabHelper and the presenter needs the cache.
        dataLoader = new DataPullover();
        drawableCache = new HashMap<String, SoftReference<Drawable>>();
        tabHelper = new TabSourceHelper(this);

        if (rootView != null) {
            // Goes through the overridden findViewById, so it resolves inside rootView when hosted
            // in the group.
            SplitTabBarView view2 = (SplitTabBarView) findViewById(R.id.top_table_group);
            TabBarBinder binder = new TabBarBinder();
            binder.bind(this, view2);
            StyleViewPager pager = (StyleViewPager) rootView.findViewById(R.id.viewPager);
            pager.setStyleViewPagerCompat(1);
            pager.setDampingSupport(false);
            titleLabel = (TextView) findViewById(R.id.name_label);
            TextView rightMenu = (TextView) findViewById(R.id.right_view);
            View commonBack = findViewById(R.id.common_back);
            titleLabel.setText(R.string.app_name);
            rightMenu.setBackgroundResource(R.drawable.btn_shop_search_selector);
            ((TextView) commonBack).setText(R.string.bookshelf);
            ((TextView) commonBack)
                    .setCompoundDrawablePadding(DensityUtil.dipToPx(5.0F));
            ((TextView) commonBack)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.store_topbar_shelf_selector,
                            0, 0, 0);
            rightMenu.setVisibility(View.VISIBLE);
            commonBack.setVisibility(View.VISIBLE);
            commonBack.setOnClickListener(new ShelfClickListener(this));
            rightMenu.setOnClickListener(new StoreSearchClickListener(this));
            // Horizontal swiping is turned off, so pages change only through the tab bar.
            pager.setLeftRightscrollEnable(false);

            zonePresenter = new ZonePresenter(this, binder, pager);
            zonePresenter.setDrawableCache(drawableCache);
            zonePresenter.setPageChangeListener(pageChangeListener);
            zonePresenter.setTabCallback(new StoreTabCallback(this));
        }

        // Starts the configuration load; the callback receives the result, and the tabs can only
        // be built once storeConfig has been set.
        StyleViewBuilder.loadConfig(dataLoader, false, new StyleCallback(this));
        // Finished activities are dropped from the stack before this one is pushed.
        ActivityStack.removeFinished();
        ActivityStack.add(this);
    }

    @Override
    public View findViewById(int id) {
        // When rootView is null, lookups fall back to the activity's own window even inside the
        // group.
        return isInShuChengActivityGroup() && rootView != null ? rootView.findViewById(id) : super
                .findViewById(id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one before the presenter
        // resets and reloads.
        setIntent(intent);
        if (zonePresenter != null) {
            zonePresenter.reset();
            zonePresenter.reload();
        }
    }

    @Override
    public void onSkinChanged(boolean isChange) {
        notifySkinChanged();
        SkinManager.getInstance().applySkin(ViewSkin.class, rootView);
        if (zonePresenter != null) {
            zonePresenter.onSkinChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onFlingExitExcute() {
        // Returning false, together with disableFlingExit in onCreate, keeps a fling gesture from
        // closing the store.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
        if (zonePresenter != null) {
            zonePresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
        if (zonePresenter != null) {
            zonePresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first so it stops using the shared drawable cache before the
        // bitmaps are recycled.
        if (zonePresenter != null) {
            zonePresenter.destroy();
        }

        if (drawableCache != null && !drawableCache.isEmpty()) {
            Iterator iterator = drawableCache.entrySet().iterator();
            Map.Entry localEntry;
            while (true) {
                if (!iterator.hasNext()) {
                    // The map is cleared only after every entry has been visited, so no recycled
                    // drawable stays reachable through it.
                    this.drawableCache.clear();
                    break;
                }
                localEntry = (Map.Entry) iterator.next();
                if ((localEntry != null) && (localEntry.getValue() != null)) {
                    // get() returns null for a softly held drawable that has already been
                    // collected; that value is passed to recycle unchanged.
                    BitmapUtil.recycle(((SoftReference<Drawable>) localEntry.getValue()).get());
                }
            }
        }

        if (dataLoader != null) {
            dataLoader.destroy();
            dataLoader = null;
        }
        // Detaching the children drops the view tree's references before the fields are nulled and
        // super.onDestroy runs.
        if (rootView != null) {
            rootView.removeAllViews();
        }

        storeConfig = null;
        tabHelper = null;
        zonePresenter = null;
        tabEntries = null;
        super.onDestroy();
    }

    public final void refresh() {
        if (zonePresenter != null) {
            zonePresenter.refresh();
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    static void openSearch(BookStoreActivity activity) {
        SearchLauncher.open(activity, null);
    }

    // Builds the top tabs from the first non-empty frame; the first tab's title is the app name.
    static void bindTabs(BookStoreActivity activity) {
        // Stays null unless a frame with tabs is found; null is still handed to the presenter
        // below.
        StoreTab[] tabs = null;
        if (activity.storeConfig != null && activity.storeConfig.frameList != null
                && !activity.storeConfig.frameList.isEmpty() && activity.tabHelper != null) {
            // Only the first frame that is non-null and non-empty is used; the break below ignores
            // any later frames.
            int frameCount = activity.storeConfig.frameList.size();
            int[] iconIds = {R.drawable.store_tab_recommend_selector, R.drawable.store_tab_rank_selector,
                    R.drawable.store_tab_sort_selector, R.drawable.store_tab_active_selector};
            for (int i = 0; i < frameCount; i++) {
                AbstractNdFrameData.FrameEntity entity = activity.storeConfig.frameList.get(i);
                if (entity != null && !entity.isEmpty()) {
                    int tabCount = entity.frameTabList.size();
                    // The tab count is capped at the four available icons; for example, a frame
                    // with 6 tab entries yields 4 tabs, and entries 4 and 5 are dropped.
                    if (tabCount > iconIds.length) {
                        tabCount = iconIds.length;
                    }
                    tabs = new StoreTab[tabCount];
                    activity.tabEntries = new AbstractNdFrameData.FrameTabEntity[tabCount];
                    activity.tabTitles = new String[tabCount];
                    for (int tab = 0; tab < tabCount; tab++) {
                        activity.tabEntries[tab] = entity.frameTabList.get(tab);
                        // A null entry leaves both tabs[tab] and tabTitles[tab] null, so the
                        // presenter can receive gaps in the array.
                        if (activity.tabEntries[tab] != null) {
                            if (tab == 0) {
                                activity.tabTitles[tab] = activity.getResources().getString(R.string.app_name);
                            } else {
                                activity.tabTitles[tab] = activity.tabEntries[tab].title;
                            }
                            TabItem item = new TabItem();
                            // The bar item shows the entry's own title even for tab 0, while
                            // tabTitles[0] holds the app name.
                            item.setTitle(activity.tabEntries[tab].title);
                            item.setTitleColor(activity.tabHelper.getTitleColor());
                            item.setTitleSize(activity.tabHelper.getTitleSize());
                            Drawable drawable = activity.getResources().getDrawable(iconIds[tab]);
                            // Bounds must be set explicitly because the icon is attached with a
                            // position rather than through the intrinsic-bounds setter.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            item.setIcon(drawable, DrawablePosition.TOP);
                            tabs[tab] = new StoreTab(item);
                            tabs[tab].prepare();
                            // Each tab's content source is parsed from the entry's href.
                            tabs[tab].setSource(StyleViewBuilder.parseHref(activity.tabEntries[tab].href));
                        }
                    }
                    break;
                }
            }
        }
        if (activity.zonePresenter != null) {
            // The data callback is registered on every call, even when no tabs were built.
            activity.zonePresenter.setDataCallback(activity.dataCallback);
            activity.zonePresenter.setTabs(tabs);
        }
    }

    static void handleAction(BookStoreActivity activity, String url) {
        NdActionDispatcher.dispatch(url, new StoreActionCallback(activity));
    }

    @Override
    public final void updateStyleState(boolean success, boolean shouldShowNoDataLayout,
                                       boolean refreshDrawableCache) {
        super.updateStyleState(success, shouldShowNoDataLayout, refreshDrawableCache);
        if (zonePresenter != null) {
            zonePresenter.refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is Android's back key code. Under an AbstractActivityGroup parent, the event is left
        // unconsumed without finishing, leaving the group to handle it; standalone, the activity
        // finishes but the event is still not consumed.
        if (keyCode == 4) {
            Activity localActivityGroup = getParent();
            if (localActivityGroup != null && (localActivityGroup instanceof AbstractActivityGroup)) {
                return false;
            }
            finish();
            return false;

        } else if (keyCode == 82) {
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter saves its state after the framework's own view state has been written.
        if (zonePresenter != null) {
            zonePresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (zonePresenter != null) {
            zonePresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    public View getIgnoredView() {
        // This throws if rootView was never obtained, unlike the other methods, which check for
        // null.
        return (StyleViewPager) rootView.findViewById(R.id.viewPager);
    }

    public final void reloadData() {
        if (zonePresenter != null) {
            zonePresenter.reload();
        }
    }

    @Override
    protected void enterAnimation() {
        // Zero resource ids disable the window transition animation on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        // Zero resource ids disable the window transition animation on exit as well.
        overridePendingTransition(0, 0);
    }
}
