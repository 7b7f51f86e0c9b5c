/*
 * Builds one StyleLayout for each non-null StoreTab, all sharing one DataPullover, and gives them
 * to the pager through an adapter over the pages array. Swipes and tab-bar clicks both end in
 * show, which marks the tab on the bar, starts that tab's first load and tells the page-change
 * listener. A tab index saved in a Bundle waits in restoredTab until setTabs can apply it, because
 * the tabs may not exist yet when state is restored. destroy ends every page first and then the
 * shared pullover.
 */
package com.baidu.shucheng91.zone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.tab.TabInfo;
import com.baidu.shucheng91.view.tabbar.TabBarBinder;
import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;
import com.baidu.shucheng91.zone.style.view.StyleViewPager;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Shows one style page per store tab in the pager, keeps the tab bar and the pager on the same tab, and
 * loads a tab's page when it is first shown.
 */
class ZonePresenter {
    /**
     * Bundle key under which the pager's current index is saved.
     */
    private static final String KEY_TAB = "zone_presenter_tab";

    private final BaseStyleActivity activity;
    private final TabBarBinder binder;
    private final StyleViewPager pager;
    /**
     * One pullover is shared by every page; setTabs keeps it, and only destroy releases it.
     */
    private final DataPullover pullover = new DataPullover();
    private PageChangeListener pageChangeListener;
    private StoreTabCallback tabCallback;
    private DataCallback dataCallback;
    private StoreTab[] tabs = new StoreTab[0];
    /**
     * Parallel to tabs: pages[i] is null exactly when tabs[i] is null.
     */
    private StyleLayout[] pages = new StyleLayout[0];
    /**
     * -1 means no saved tab is waiting; onRestoreInstanceState sets it when the tabs are not there
     * yet, and setTabs uses it once and clears it.
     */
    private int restoredTab = -1;

    ZonePresenter(BaseStyleActivity activity, TabBarBinder binder, StyleViewPager pager) {
        this.activity = activity;
        this.binder = binder;
        this.pager = pager;
        // Every selection, by swipe or by setCurrentItem, passes through show, so the bar and the
        // first load follow the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
    }

    /** Nothing on the store pages reads the activity's drawable cache. */
    void setDrawableCache(HashMap<String, SoftReference<Drawable>> cache) {
    }

    void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    void setTabCallback(StoreTabCallback callback) {
        tabCallback = callback;
    }

    void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    /** Null or no tabs: the store shows no pages. */
    void setTabs(StoreTab[] newTabs) {
        // The old pages are destroyed before the arrays are replaced; the shared pullover stays in
        // use.
        destroyPages();
        tabs = newTabs == null ? new StoreTab[0] : newTabs;
        pages = new StyleLayout[tabs.length];
        TabInfo[] infos = new TabInfo[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                // Copied to a final local so each click listener keeps its own tab number.
                final int index = i;
                infos[i] = new TabInfo(tabs[i].item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the tab already shown is a reselect for the callback; any
                        // other tab moves the pager without animation, and show then runs from
                        // onPageSelected.
                        if (pager.getCurrentItem() == index) {
                            if (tabCallback != null) {
                                tabCallback.onTabReselected(index);
                            }
                        } else {
                            pager.setCurrentItem(index, false);
                        }
                    }
                });
                pages[i] = createPage(i);
            }
        }
        binder.setTabs(infos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A null tab gets a blank View so the pager still has a page at that position.
                View page = pages[position] != null ? pages[position] : new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are only detached here; the StyleLayout objects stay in pages and are
                // added again when the pager instantiates that position.
                container.removeView((View) object);
            }
        });
        // Example: a saved tab 3 with 5 tabs opens tab 3; a saved 7, or no saved tab (-1), opens
        // tab 0.
        int first = restoredTab >= 0 && restoredTab < tabs.length ? restoredTab : 0;
        // Cleared so a later setTabs starts at tab 0 again.
        restoredTab = -1;
        if (tabs.length > 0) {
            // show is called directly so the first tab is selected and loaded even if the pager
            // reports no change for this item.
            pager.setCurrentItem(first, false);
            show(first);
        }
    }

    /**
     * index is final for the listener, so data from this page is reported with its tab number.
     */
    private StyleLayout createPage(final int index) {
        StyleLayout page = new StyleLayout(activity);
        page.setStyleViewBuilder(new StyleViewBuilder());
        page.setDataPullover(pullover);
        page.setOnStyleClickListener(new StyleItemClickListener(activity));
        page.addStyleLayoutListener(new StyleLayoutListener() {
            @Override
            public void onStyleData(StyleData styleData) {
                if (dataCallback != null) {
                    dataCallback.onPageData(index, styleData);
                }
            }

            @Override
            public void onMoreFunChanged(boolean hasMore) {
            }
        });
        return page;
    }

    /** Selects the tab and loads its page the first time it is shown. */
    private void show(int index) {
        // Out-of-range indices do nothing, and so does any index when there are no tabs.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        binder.select(index);
        StoreTab tab = tabs[index];
        // loaded is set before loadUrl, so a page is read only on its first showing; reload and
        // refresh read it again. A tab without a source is never marked loaded.
        if (tab != null && !tab.loaded && pages[index] != null && tab.source != null) {
            tab.loaded = true;
            pages[index].loadUrl(tab.source);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(index);
        }
    }

    private StyleLayout currentPage() {
        int index = pager.getCurrentItem();
        // Null when the pager's index falls outside pages or the page at that index is null.
        return index >= 0 && index < pages.length ? pages[index] : null;
    }

    /** Back to the first tab. */
    void reset() {
        if (tabs.length > 0) {
            // Goes through the pager, so show runs for tab 0 if it was not already current.
            pager.setCurrentItem(0, false);
        }
    }

    /** Reads the current tab's page again. */
    void reload() {
        StyleLayout page = currentPage();
        if (page != null) {
            page.reload(false, true);
        }
    }

    void refresh() {
        StyleLayout page = currentPage();
        if (page != null) {
            page.refresh();
        }
    }

    void onSkinChanged() {
        for (StyleLayout page : pages) {
            if (page != null) {
                // Every existing page takes the new skin, shown or not.
                page.applySetting(false, true);
            }
        }
    }

    void onResume() {
        StyleLayout page = currentPage();
        if (page != null) {
            // Only the current page is resumed; the others are left as they are.
            page.resume();
        }
    }

    void onPause() {
        StyleLayout page = currentPage();
        if (page != null) {
            // Only the current page is paused, which matches onResume.
            page.pause();
        }
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TAB, pager.getCurrentItem());
    }

    /** The saved tab opens when the tabs are next set. */
    void onRestoreInstanceState(Bundle state) {
        // A missing key gives -1, which never matches. If the tabs already exist, the pager moves
        // at once and the value is cleared; otherwise it waits in restoredTab for setTabs.
        restoredTab = state.getInt(KEY_TAB, -1);
        if (restoredTab >= 0 && restoredTab < tabs.length) {
            pager.setCurrentItem(restoredTab, false);
            restoredTab = -1;
        }
    }

    private void destroyPages() {
        for (StyleLayout page : pages) {
            if (page != null) {
                page.destroy();
            }
        }
    }

    void destroy() {
        destroyPages();
        // The pullover goes last, after every page that used it has been destroyed.
        pullover.destroy();
    }
}
