package baidu.android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** The maker's ViewPager: can open at a given page, leave drags to a nested pager, or stop turning on drags. */
public class ViewPager extends android.support.v4.view.ViewPager {
    private int restoredCurItem = -1;
    private ViewGroup nestViewPager;
    private boolean leftRightScrollEnable = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(android.support.v4.view.PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && restoredCurItem >= 0) {
            setCurrentItem(restoredCurItem, false);
        }
        restoredCurItem = -1;
    }

    /** The page the next setAdapter opens at. */
    public void setRestoredCurItem(int item) {
        restoredCurItem = item;
    }

    /** The view of the current page: the child that fills the middle of what is shown. */
    public View getCurrentView() {
        int middle = getScrollX() + getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() <= middle && middle < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    /** A pager inside a page that takes the drags while set (from a touch down to its up). */
    public void setNestViewPager(ViewGroup view) {
        nestViewPager = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return leftRightScrollEnable && nestViewPager == null && super.onInterceptTouchEvent(ev);
    }

    /** While false, a drag does not turn the page (pages change only through setCurrentItem). */
    public void setLeftRightscrollEnable(boolean enable) {
        leftRightScrollEnable = enable;
    }

    /** While set, drags do not turn the page. */
    public void setNoScroll(boolean noScroll) {
        setLeftRightscrollEnable(!noScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return leftRightScrollEnable && super.onTouchEvent(ev);
    }

    /** Whether dragging past the first or last page shows the edge glow. */
    public void setDampingSupport(boolean support) {
        setOverScrollMode(support ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }
}
