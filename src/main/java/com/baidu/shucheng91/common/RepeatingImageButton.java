/*
 * Image button that, once long-pressed, posts a repeater runnable and reports repeats to a
 * RepeatListener until the finger lifts or DPAD center/Enter is released. pressStartTime marks an
 * active repeat. It is set on long click and cleared after the final notification, so a release
 * sends exactly one last callback, and only after a long press. repeatInterval and notifyRepeat
 * are package-visible for the runnable.
 */
package com.baidu.shucheng91.common;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * A button that repeats while it is long-pressed.
 */
public class RepeatingImageButton extends ImageButton {
    /**
     * Default of 500ms, used until setRepeatListener replaces it.
     */
    long repeatInterval = 500;
    /**
     * Zero means no repeat is in progress.
     */
    private long pressStartTime;
    private int repeatCount;

    private RepeatListener repeatListener;

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        setFocusable(true);
        setLongClickable(true);
    }

    /**
     * Sets the listener and the repeat interval in milliseconds.
     * 
     * @param l The listener
     * @param interval The interval in milliseconds
     */
    public void setRepeatListener(RepeatListener l, long interval) {
        repeatListener = l;
        repeatInterval = interval;
    }

    private Runnable repeater = new RepeatRunnable(this);

    @Override
    public boolean performLongClick() {
        // Restarts timing and numbering, then queues the repeater on the view's message queue and
        // reports the long click as handled.
        pressStartTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // remove the repeater and notify one more time
            removeCallbacks(repeater);
            if (pressStartTime != 0) {
                notifyRepeat(true);
                pressStartTime = 0;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean superRes = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                superRes = super.onKeyDown(keyCode, event);
                // Center and Enter are always reported as handled, whatever the superclass
                // returns.
                return true;
            default:
                superRes = super.onKeyDown(keyCode, event);
                break;
        }
        return superRes;
    }

    /*
     * This is called to stop the repetition on trackball/dpad events
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean superRes = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // remove the repeater and notify one more time
                removeCallbacks(repeater);
                if (pressStartTime != 0) {
                    notifyRepeat(true);
                    pressStartTime = 0;
                }
        }
        superRes = super.onKeyUp(keyCode, event);
        return superRes;
    }

    /**
     * Reports the elapsed milliseconds since the press and the repeat index. The last call passes
     * -1 and does not advance the count; e.g. after calls with 0, 1 and 2, release sends -1 and
     * repeatCount stays 3. Without a listener nothing happens and the count does not increase.
     */
    final void notifyRepeat(boolean isLast) {
        long now = SystemClock.elapsedRealtime();
        if (repeatListener != null) {
            repeatListener.onRepeat(this, now - pressStartTime, isLast ? -1 : repeatCount);
            if (!isLast) {
                repeatCount++;
            }
        }
    }
}
