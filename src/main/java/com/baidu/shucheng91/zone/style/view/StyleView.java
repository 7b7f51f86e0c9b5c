package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.shucheng91.util.DensityUtil;

/**
 * One row of a style layout: its form view above a divider line. It keeps the row's state (such as
 * the page a pager showed) so a form bound again can restore it.
 */
public class StyleView extends SuperStyleView {
    private final LinearLayout body;
    private final View divider;
    private final Bundle state = new Bundle();
    private int statusPadding;
    private FormView formView;

    public StyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        body.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, DensityUtil.dipToPx(0.5f))));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public StyleView(Context context) {
        this(context, null);
    }

    /** Puts the form view above the divider and makes this row its style view. */
    public void setFormView(FormView view) {
        if (formView != null) {
            body.removeView(formView);
        }
        formView = view;
        if (view != null) {
            view.setStyleView(this);
            body.addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Fills the tab strip with the given tabs (null slots left out) and selects index, telling listener. */
    public void buildTabs(com.baidu.shucheng91.common.view.TabGroup tabGroup, com.baidu.shucheng91.common.view.TabItem[] items,
                          int index, com.baidu.shucheng91.common.view.OnTabChangeListener listener,
                          com.baidu.shucheng91.common.view.OnTabClickAgainListener againListener) {
        java.util.List<com.baidu.shucheng91.common.view.TabItem> tabs = new java.util.ArrayList<com.baidu.shucheng91.common.view.TabItem>();
        for (com.baidu.shucheng91.common.view.TabItem item : items) {
            if (item != null) {
                tabs.add(item);
            }
        }
        tabGroup.setTabs(tabs.toArray(new com.baidu.shucheng91.common.view.TabItem[0]));
        tabGroup.setOnTabChangeListener(listener);
        tabGroup.setClickAgainListener(againListener);
        tabGroup.setSelectedTabIndex(Math.max(0, Math.min(index, tabs.size() - 1)));
    }

    /** As buildTabs, with tabs as wide as their titles and space px between them. */
    public void buildTabsWithSpacing(com.baidu.shucheng91.common.view.TabGroup tabGroup, com.baidu.shucheng91.common.view.TabItem[] items,
                                     int index, com.baidu.shucheng91.common.view.OnTabChangeListener listener,
                                     com.baidu.shucheng91.common.view.OnTabClickAgainListener againListener, int space) {
        buildTabs(tabGroup, items, index, listener, againListener);
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = space;
            tabGroup.getChildAt(i).setLayoutParams(params);
        }
    }

    public void setTabAlign(com.baidu.shucheng91.common.view.TabGroup tabGroup, com.baidu.netprotocol.NdDataConst.AlignType align) {
        tabGroup.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
    }

    public void setDriverVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public int getIntState(String key, int defValue) {
        return state.getInt(key, defValue);
    }

    public void putIntState(String key, int value) {
        state.putInt(key, value);
    }

    public boolean getBooleanState(String key, boolean defValue) {
        return state.getBoolean(key, defValue);
    }

    public void putBooleanState(String key, boolean value) {
        state.putBoolean(key, value);
    }

    /** The status bar height the first row leaves free on top, 0 for none. */
    public void setStatusPadding(int padding) {
        statusPadding = padding;
    }

    public boolean hasStatusPadding() {
        return statusPadding > 0;
    }

    public int getStatusPadding() {
        return statusPadding;
    }

    /** Moves the row's content by the given top padding (negative pulls it up under the row above). */
    public void setTopPaddingViewWarp(int padding) {
        body.setPadding(body.getPaddingLeft(), padding, body.getPaddingRight(), body.getPaddingBottom());
    }
}
