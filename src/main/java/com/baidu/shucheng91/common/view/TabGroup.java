/*
 * Rebuilds its children from TabItems on each setTabs, one weighted TextView per item, and marks
 * the chosen tab through the view selected state, which the default colour list turns blue. The
 * styling setters loop over the existing children, so they act only on tabs already built and must
 * be called after setTabs. A click first reports a repeat click on the selected tab, then goes
 * through setSelectedTabIndex. That method ignores repeats and out-of-range indices, and notifies
 * the change listener only when asked.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of equally wide tabs, one selected at a time; a click on another tab selects it and tells the listener. */
public class TabGroup extends LinearLayout {
    private OnTabChangeListener listener;
    private OnTabClickAgainListener clickAgainListener;
    /**
     * Stays -1 after setTabs until a tab is chosen, so no tab starts selected.
     */
    private int selected = -1;

    public TabGroup(Context context) {
        this(context, null);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The tabs in that style: CAPTION_SPECIAL, the only one, leaves the look to the caller's setters. */
    public void setTabs(TabStyle style, TabItem... items) {
        setTabs(items);
    }

    public void setTabs(TabItem... items) {
        removeAllViews();
        // Reset so that the first selection on the new tabs, even of index 0, is not skipped as a
        // repeat.
        selected = -1;
        for (int i = 0; i < items.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(items[i].title);
            // Selected tabs use the first colour and all others the second, since the empty state
            // set matches any state.
            tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {0xFF1E88E5, 0xFF757575}));
            tab.setCompoundDrawablesWithIntrinsicBounds(items[i].iconRes, 0, 0, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before selecting: a repeat click on the selected tab changes nothing
                    // else, and only the again-listener hears it.
                    if (index == selected && clickAgainListener != null) {
                        clickAgainListener.onTabClickAgain(TabGroup.this, index);
                    }
                    setSelectedTabIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setClickAgainListener(OnTabClickAgainListener listener) {
        this.clickAgainListener = listener;
    }

    /** The drawable between tabs; showDividers as LinearLayout's (2: between tabs only). */
    public void setTabDividerResource(int resId, int showDividers) {
        setDividerDrawable(getResources().getDrawable(resId));
        setShowDividers(showDividers);
    }

    public void setTabTextSize(int sp) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(sp);
        }
    }

    public void setTabTitleColorStateListResource(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColorStateList(resId));
        }
    }

    public void setTabBackgroundResource(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    /** Each tab's width, height and weight. */
    public void setTabParams(int width, int height, int weight) {
        for (int i = 0; i < getChildCount(); i++) {
            // Replaces the params built in setTabs; for example, width 0 with weight 1 keeps the
            // tabs equally wide.
            getChildAt(i).setLayoutParams(new LayoutParams(width, height, weight));
        }
    }

    /** The least height of every tab. */
    public void setPyhTabHeight(int height) {
        setMinimumHeight(height);
    }

    /** Each tab's padding; -1 keeps that side as it is. */
    public void setTabPadding(int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // With padding (-1, 8, -1, 8) only the top and bottom become 8, while left and right
            // keep their values.
            tab.setPadding(left < 0 ? tab.getPaddingLeft() : left, top < 0 ? tab.getPaddingTop() : top,
                    right < 0 ? tab.getPaddingRight() : right, bottom < 0 ? tab.getPaddingBottom() : bottom);
        }
    }

    public View getTabView(int index) {
        return getChildAt(index);
    }

    public void setSelectedTabIndex(int index) {
        setSelectedTabIndex(index, true);
    }

    /** Selecting the tab already selected does nothing. */
    public void setSelectedTabIndex(int index, boolean notify) {
        // An index of -1 or beyond the tab count is ignored, so the selection cannot be cleared
        // here.
        if (index == selected || index < 0 || index >= getChildCount()) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (notify && listener != null) {
            listener.onTabChanged(this, index);
        }
    }
}
