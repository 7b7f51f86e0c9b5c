/*
 * Extends ViewPager so a transformer can be set without the drawing-order flag, and so an outside
 * listener can take over the intercept decision. While a listener is set it alone decides, and it
 * may call superOnInterceptTouchEvent to fall back to the pager's own logic.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The app's ViewPager: a one-argument page transformer and an outside touch interceptor. */
public class ViewPagerCompat extends ViewPager {
    private OnInterceptTouchEventListener interceptListener;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes true, so the pages draw in reverse order.
     */
    public void setPageTransformer(PageTransformer transformer) {
        setPageTransformer(true, transformer);
    }

    public void setInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptListener != null ? interceptListener.onInterceptTouchEvent(this, event) : superOnInterceptTouchEvent(event);
    }

    /** The pager's own intercept decision. */
    public boolean superOnInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
