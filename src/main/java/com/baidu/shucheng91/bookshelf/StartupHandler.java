/*
 * Runs the shelf's setup in a fixed order when its message arrives. The grid size and file filter
 * come first. Next, the pager's parent gains a hidden list panel and the files are read. Only then
 * is the pager adapter set. Because ShelfRefreshCallback and UiHandler return early while
 * mShelfPagerAdapter is null, they do nothing until this handler has run.
 */
package com.baidu.shucheng91.bookshelf;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import baidu.android.support.v4.view.ViewPager;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.home.ShuCheng;


/** Builds the shelf once onCreate is done: grid, file list, pages, dots, title bar, list panel and the edit guard. */
class StartupHandler extends Handler {
    private final BookShelfActivity activity;

    StartupHandler(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BookShelfActivity a = activity;
        a.computeGridSize();
        BookShelfActivity.initFileFilter(a);
        a.mEditGuard = new ShelfDragController(a);
        // The slide lock is set only when the shelf sits inside the ShuCheng home; otherwise
        // editStateListener keeps its prior value.
        if (a.getParent() instanceof ShuCheng) {
            a.editStateListener = new SlidingEditStateListener((ShuCheng) a.getParent());
        }
        a.mViewPager = (ViewPager) a.findViewById(R.id.shelf_viewpager);
        // Inflated without a parent and hidden, then added beside the pager in the pager's own
        // parent.
        a.mListPanel = View.inflate(a, R.layout.shelf_list_panel, null);
        a.mListPanel.setVisibility(View.GONE);
        ((ViewGroup) a.mViewPager.getParent()).addView(a.mListPanel);
        // the list (saved list mode) is made before reloadFiles, whose title reads it
        if (a.mListMode) {
            BookShelfActivity.showListMode(a);
        }
        a.reloadFiles();
        a.mShelfPagerAdapter = new ShelfPagerAdapter(a);
        a.mViewPager.setAdapter(a.mShelfPagerAdapter);
        BookShelfActivity.initPageIndicator(a);
        BookShelfActivity.initUpLevelButton(a);
        BookShelfActivity.initSyncPanel(a);
        BookShelfActivity.initSessionManager(a);
        a.findViewById(R.id.label_top).setOnClickListener(a.mHeaderClickListener);
        a.findViewById(R.id.shelf_sort_setting_button).setOnClickListener(new SortButtonClickListener(a));
        a.findViewById(R.id.shelf_complete_button).setOnClickListener(new CompleteClickListener(a));
        a.reloadUnreadCounts();
        a.updateUplevelButton();
        a.updateTitle();
    }
}
