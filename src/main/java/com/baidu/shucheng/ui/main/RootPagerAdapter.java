package com.baidu.shucheng.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.shucheng.ui.account.SignInFragment;

/** The root pager's pages: 0 the account page (narrower than the screen), 1 the main tabs. */
class RootPagerAdapter extends FragmentPagerAdapter {
    private static final float ACCOUNT_PAGE_WIDTH = 0.8f;
    final MainActivity activity;

    RootPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /** The tag FragmentPagerAdapter gives the fragment of item id in the pager viewId. */
    static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SignInFragment() : MainTabsFragment.newInstance(activity.bookId);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public float getPageWidth(int position) {
        return position == 0 ? ACCOUNT_PAGE_WIDTH : 1f;
    }
}
