/*
 * Builds the two tabs inside MainTabsFragment: a ShelfFragment at position 0 and a
 * BookStoreFragment at position 1. The length of the title array sets the page count, and its
 * entries give the tab titles. The shelf tab gets an animation flag and the owning fragment's
 * bookId when it is created.
 */
package com.baidu.shucheng.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.shucheng.ui.bookstore.BookStoreFragment;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng.ui.splash.SplashController;
import com.baidu.shucheng91.AppConfig;
import com.baidu.shucheng91.common.guide.CodeGuideSettings;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"书架", "书城"};
    final MainTabsFragment tabsFragment;

    public MainPagerAdapter(MainTabsFragment fragment, FragmentManager fm) {
        super(fm);
        this.tabsFragment = fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Reverses an index over the titles: with two entries, 0 maps to 1 and 1 maps to 0.
     */
    public int mirrorPosition(int position) {
        return titles.length - 1 - position;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            // Only position 1 gives the bookstore; every other position builds a shelf fragment.
            case 1:
                fragment = BookStoreFragment.newInstance("", "");
                break;
            default:
                // Animation is on for a new user who still needs the code guide, or when the
                // splash is enabled and its ad is ready. The bookId is read from the owning
                // fragment at the moment this item is built.
                boolean showAnim = (AppConfig.getInstance().isNewUser() && CodeGuideSettings.getInstance().isCodeGuideNeeded())
                        || (SplashController.isEnabled() && SplashController.isAdReady());
                fragment = ShelfFragment.newInstance(showAnim, tabsFragment.bookId);
                break;
        }
        return fragment;
    }

}
