/*
 * Lays out the declared children vertically and appends a toggle view after inflation. showActions
 * keeps the expanded flag and the visibility of every non-toggle child in step. The menu starts
 * collapsed.
 */
package com.baidu.floatingmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating "+" button that expands into its child action buttons above it and collapses
 * back. The children declared in the layout are the actions; the toggle is added below them.
 */
public class FloatingActionsMenu extends LinearLayout {
    private TextView toggleButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toggle is made here rather than in the constructor, so it is added after the
        // inflated children and sits at the bottom.
        toggleButton = new TextView(getContext());
        toggleButton.setText("+");
        toggleButton.setTextSize(28);
        toggleButton.setTextColor(Color.WHITE);
        toggleButton.setGravity(Gravity.CENTER);
        toggleButton.setBackgroundColor(0xFFE8553E);
        // Converts 56 dp to pixels: at density 2.0 this is 112 px, with a top margin of 16 px (112
        // / 7).
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.RIGHT;
        lp.topMargin = size / 7;
        addView(toggleButton, lp);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        showActions(false);
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The toggle stays visible in both states, and only its label changes.
            if (child != toggleButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
        toggleButton.setText(show ? "×" : "+");
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        expanded = true;
        showActions(true);
    }

    public void collapse() {
        expanded = false;
        showActions(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Whether the touch (raw screen position) falls on the visible menu. */
    public boolean isTouchInFloatingMenu(MotionEvent ev) {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        int[] loc = new int[2];
        getRootView().getLocationOnScreen(loc);
        // Raw coordinates are relative to the screen, while getGlobalVisibleRect is relative to
        // the root view, so the root's screen offset is subtracted. With the root at (0, 48), a
        // raw touch at (300, 500) is tested as (300, 452).
        return rect.contains((int) ev.getRawX() - loc[0], (int) ev.getRawY() - loc[1]);
    }
}
