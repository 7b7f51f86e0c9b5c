/*
 * Builds pager pages lazily: a slot in the pages list stays null until the pager first asks for
 * its position, then PyhActivity.createPageView fills it and the view is kept for later calls.
 */
package com.baidu.shucheng91.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.shucheng91.common.view.ViewListPagerAdapter;

import java.util.List;

/** One page per channel tab; a tab's page is made when the pager first needs it. */
final class PyhPagerAdapter extends ViewListPagerAdapter {
    private final PyhActivity activity;

    PyhPagerAdapter(PyhActivity activity, List<View> pages) {
        super(pages);
        this.activity = activity;
    }

    @Override
    protected View pageAt(int position) {
        View page = pages.get(position);
        if (page == null) {
            page = PyhActivity.createPageView(activity, PyhActivity.getTab(activity, position), position, true);
            // An empty FrameLayout is stored when no page can be built, so the pager still gets a
            // view and that slot is not built again.
            if (page == null) {
                page = new FrameLayout(activity);
            }
            pages.set(position, page);
        }
        // A kept view may still have a parent; it is detached so the pager can add it again.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        return page;
    }
}
