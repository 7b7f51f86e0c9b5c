package baidu.android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/** The maker's ViewPager: takes its own adapter (k) and page listener (at), and can open at a given page. */
public class ViewPager extends android.support.v4.view.ViewPager {
    private int restoredCurItem = -1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(k adapter) {
        super.setAdapter(adapter);
        if (adapter != null && restoredCurItem >= 0) {
            setCurrentItem(restoredCurItem, false);
        }
        restoredCurItem = -1;
    }

    public void setOnPageChangeListener(at listener) {
        super.setOnPageChangeListener(listener);
    }

    /** The page the next setAdapter opens at. */
    public void setRestoredCurItem(int item) {
        restoredCurItem = item;
    }

    /** The current page. */
    public int b() {
        return getCurrentItem();
    }
}
