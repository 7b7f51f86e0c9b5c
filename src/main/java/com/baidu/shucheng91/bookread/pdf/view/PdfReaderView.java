/*
 * Reader view that takes every touch for itself and maps each finished gesture, on lift, to a page
 * turn or a middle tap.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The PDF page view: a swipe or a tap on the left or right third turns the page, a tap in the
 * middle shows or hides the controls.
 */
class PdfReaderView extends ReaderView {

    final PdfViewActivity activity;

    private float downX;

    private float downY;

    private final int touchSlop;

    PdfReaderView(Context context, PdfViewActivity activity) {
        super(context);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps page views from consuming touches, so gestures reach
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A swipe needs horizontal travel above four touch slops and more than the vertical
            // travel; with a slop of 8px, dx of -40 turns to the next page.
            if (Math.abs(dx) > touchSlop * 4 && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                if (dx < 0) {
                    moveToNext();
                } else {
                    moveToPrevious();
                }
            } else if (event.getX() < getWidth() / 3f) {
                moveToPrevious();
            } else if (event.getX() > getWidth() * 2 / 3f) {
                moveToNext();
            } else {
                onCenterTap();
            }
        }
        return true;
    }
}
