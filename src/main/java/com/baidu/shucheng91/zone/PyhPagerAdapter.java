package com.baidu.shucheng91.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import baidu.android.support.v4.view.k;

/** One page per channel tab; a tab's page is made when the pager first needs it. */
final class PyhPagerAdapter extends k {
    private final PyhActivity activity;
    private final List<View> pages;

    PyhPagerAdapter(PyhActivity activity, List<View> pages) {
        this.activity = activity;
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
        View page = pages.get(position);
        if (page == null) {
            page = PyhActivity.createPageView(activity, PyhActivity.getTab(activity, position), position, true);
            if (page == null) {
                page = new FrameLayout(activity);
            }
            pages.set(position, page);
        }
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
