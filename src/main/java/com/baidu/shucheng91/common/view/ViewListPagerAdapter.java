package com.baidu.shucheng91.common.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.support.v4.view.PagerAdapter;

/** Pages that are the views of a list: a page is added when the pager builds it and removed when it drops it. */
public class ViewListPagerAdapter extends PagerAdapter {
    protected final List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageAt(position);
        container.addView(page);
        return page;
    }

    /** The view of the page at position. */
    protected View pageAt(int position) {
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
