/*
 * On a repeat tap of a tab, looks up that tab's built page and, if it is a ViewGroup, asks the
 * mock form to refresh the views inside it.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;

/** The shown tab chosen again: the forms of its page refresh. */
class MockTabClickAgainListener extends OnTabClickAgainListener {
    private final StyleWidgetMockFormView view;

    MockTabClickAgainListener(StyleWidgetMockFormView view) {
        this.view = view;
    }

    @Override
    public void onTabClickAgain(TabGroup tabGroup, int index) {
        // An index beyond the built pages, or no page list yet, gives null, so nothing refreshes.
        View page = view.tabViews != null && index < view.tabViews.size() ? view.tabViews.get(index) : null;
        if (page instanceof ViewGroup) {
            StyleWidgetMockFormView.refreshChildViews(view, (ViewGroup) page);
        }
    }
}
