/*
 * Keeps tabViews and tabStates as parallel lists indexed by tab position, growing both on demand.
 * On a tab change it builds that tab's page when none exists or its state is false, places it
 * under the tab strip, shows it alone among the built pages, then updates the children's tab index
 * and resets the more listener.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst.MockType;
import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.TabGroup;

import java.util.ArrayList;

/** A tab chosen: its page (made on first choice, below the tab strip) is shown and the others hidden. */
class MockTabChangeListener extends OnTabChangeListener {
    private final StyleWidgetMockFormView view;

    MockTabChangeListener(StyleWidgetMockFormView view) {
        this.view = view;
    }

    @Override
    public void onTabChanged(TabGroup tabGroup, int index) {
        view.curTabIndex = index;
        if (view.tabViews == null) {
            view.tabViews = new ArrayList<View>();
        }
        if (view.tabStates == null) {
            view.tabStates = new ArrayList<Boolean>();
        }
        // Pads both lists so get and set at index stay in range; lists of size 1 with index 3 grow
        // to size 4, holding null and false at 1 to 3.
        while (view.tabViews.size() <= index) {
            view.tabViews.add(null);
        }
        while (view.tabStates.size() <= index) {
            view.tabStates.add(false);
        }
        View page = view.tabViews.get(index);
        // A false state forces a rebuild even when a page exists; the old page is removed first so
        // only one view per tab stays in the layout.
        if (page == null || !view.tabStates.get(index)) {
            if (page != null) {
                view.removeView(page);
            }
            page = StyleWidgetMockFormView.createFormView(view, tabForm(index),
                    StyleWidgetMockFormView.createTabBundle(view, index), index);
            if (page != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The top margin equals the first child's layout height, which puts the page just
                // below it; this needs child 0 to exist and have a set height.
                params.topMargin = view.getChildAt(0).getLayoutParams().height;
                view.addView(page, params);
            }
            // A null page is still stored and marked built, but the page == null test makes the
            // next choice of this tab try again.
            view.tabViews.set(index, page);
            view.tabStates.set(index, true);
        }
        for (View other : view.tabViews) {
            if (other != null) {
                other.setVisibility(other == page ? View.VISIBLE : View.GONE);
            }
        }
        StyleWidgetMockFormView.updateChildrenTabIndex(view, view, index);
        StyleWidgetMockFormView.resetMoreListener(view);
    }

    /** The item of the index-th tab: tabs are the tab-kind items with a caption, in order. */
    private FormEntity.StyleForm tabForm(int index) {
        if (view.formEntity == null || view.formEntity.dataItemList == null) {
            return null;
        }
        for (FormEntity.StyleForm form : view.formEntity.dataItemList) {
            // The index-- runs only when all other tests pass, so only qualifying items are
            // counted; index 1 skips the first qualifying item and returns the second, and null
            // comes back when fewer exist.
            if (form instanceof FormEntity.StyleForm7 && ((FormEntity.StyleForm7) form).caption != null
                    && ((FormEntity.StyleForm7) form).caption.length() > 0
                    && (((FormEntity.StyleForm7) form).mockType == MockType.TAB_ASSORT
                    || ((FormEntity.StyleForm7) form).mockType == MockType.DETAIL_COMMENT_REWARD) && index-- == 0) {
                return form;
            }
        }
        return null;
    }
}
