package com.baidu.shucheng91.common.guide;

import android.view.View;

import com.baidu.shucheng91.common.view.ViewListPagerAdapter;

import java.util.ArrayList;

/** The shelf guide's pages: the first and the last guide view, those that were inflated. */
final class GuideAdapter extends ViewListPagerAdapter {

    GuideAdapter(ShelfGuideActivity activity) {
        super(new ArrayList<View>());
        for (View page : new View[] {activity.firstGuideView, activity.lastGuideView}) {
            if (page != null && pages.size() < activity.viewNum) {
                pages.add(page);
            }
        }
    }

    int getPageCount() {
        return pages.size();
    }
}
