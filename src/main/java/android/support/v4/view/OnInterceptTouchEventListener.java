package android.support.v4.view;

import android.view.MotionEvent;

/** Touch interceptor of ViewPagerCompat: returns whether the pager intercepts the event. */
public interface OnInterceptTouchEventListener {
    boolean onInterceptTouchEvent(ViewPagerCompat pager, MotionEvent event);
}
