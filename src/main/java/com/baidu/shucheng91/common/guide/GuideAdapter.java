package com.baidu.shucheng91.common.guide;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import baidu.android.support.v4.view.k;

/** The shelf guide's pages: the first and the last guide view, those that were inflated. */
final class GuideAdapter extends k {
    private final List<View> pages = new ArrayList<View>();

    GuideAdapter(ShelfGuideActivity activity) {
        for (View page : new View[] {activity.firstGuideView, activity.lastGuideView}) {
            if (page != null && pages.size() < activity.viewNum) {
                pages.add(page);
            }
        }
    }

    int getPageCount() {
        return pages.size();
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
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
