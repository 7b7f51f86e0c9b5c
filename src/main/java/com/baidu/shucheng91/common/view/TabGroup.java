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
    private int selected = -1;

    public TabGroup(Context context) {
        this(context, null);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(TabItem... items) {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < items.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(items[i].title);
            tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {0xFF1E88E5, 0xFF757575}));
            tab.setCompoundDrawablesWithIntrinsicBounds(items[i].iconRes, 0, 0, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTabIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedTabIndex() {
        return selected;
    }

    public void setSelectedTabIndex(int index) {
        setSelectedTabIndex(index, true);
    }

    /** Selecting the tab already selected does nothing. */
    public void setSelectedTabIndex(int index, boolean notify) {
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
