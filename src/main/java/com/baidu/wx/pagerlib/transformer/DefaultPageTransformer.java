package com.baidu.wx.pagerlib.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Fades a page as it slides away from the centre (position -1..1), fully shown at 0. */
public class DefaultPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
