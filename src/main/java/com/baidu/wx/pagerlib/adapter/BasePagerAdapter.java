package com.baidu.wx.pagerlib.adapter;

import android.support.v4.view.PagerAdapter;

/** A PagerAdapter whose pages may be shown in another order than their positions. */
public abstract class BasePagerAdapter extends PagerAdapter {
    /** The index of the page shown at a position; the same by default. */
    public int getPageIndex(int position) {
        return position;
    }
}
