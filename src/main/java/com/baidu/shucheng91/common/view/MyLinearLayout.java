/*
 * Passes each size change after the first layout on to a single listener.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that reports its size changes, as when the soft keyboard opens or closes over it. */
public class MyLinearLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener listener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, when the view first gets its size, so that pass is not
        // reported; only changes to an already laid-out view reach the listener.
        if (listener != null && oldh > 0) {
            listener.onResize(w, h, oldw, oldh);
        }
    }
}
