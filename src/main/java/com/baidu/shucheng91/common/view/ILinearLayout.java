package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A dialog's outer panel: a title view added to it goes on top, once. */
public class ILinearLayout extends LinearLayout {
    public ILinearLayout(Context context) {
        super(context);
    }

    public ILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        if (getChildCount() == 0 || getChildAt(0).getTag() != TITLE) {
            child.setTag(TITLE);
            super.addView(child, 0);
        }
    }

    private static final Object TITLE = new Object();
    private OnTouchListener interceptListener;

    /** Sees each touch before the children do; true takes it from them. */
    public void setOnInterceptTouchListener(OnTouchListener listener) {
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return interceptListener != null ? interceptListener.onTouch(this, ev) : super.onInterceptTouchEvent(ev);
    }
}
