package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page shown after a comic's last page. It has content only once an advert was loaded into it;
 * this build loads none, so it never becomes ready and the viewer says "last page" instead.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReady() {
        return getChildCount() > 0;
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void onHidden() {
    }

    /** Drops the advert loaded into it. */
    public void release() {
        removeAllViews();
    }
}
