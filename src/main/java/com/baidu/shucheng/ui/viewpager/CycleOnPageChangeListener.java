/*
 * Wraps the caller's page listener for a CycleViewPager. It reports real positions instead of
 * padded ones, and when a scroll settles on a padding position it jumps without animation to the
 * real page that position mirrors, so paging appears endless.
 */
package com.baidu.shucheng.ui.viewpager;

import android.support.v4.view.ViewPager;

class CycleOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener listener;

    /**
     * Last selected padded position, read when scrolling stops.
     */
    private int currentPosition;
    
    public CycleOnPageChangeListener(CycleViewPager cycleViewPager, ViewPager.OnPageChangeListener listener) {
        this.pager = cycleViewPager;
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.listener != null) {
            this.listener.onPageScrollStateChanged(state);
        }
        // 0: 滑动停止
        if (state == 0 && pager.getAdapter().getCount() > 1) {
            // Example with 4 real pages (6 positions): settling on 5 jumps to 1, and settling on 0
            // jumps to 4.
            if (currentPosition == pager.getAdapter().getCount() - 1) {// 如果是最后一页，立即切换到第2项
                pager.setCurrentItem(1, false);
            } else if (currentPosition == 0) { // 如果是第1项，立即切换到倒数第2项
                pager.setCurrentItem(pager.getAdapter().getCount() - 2, false);
            }            
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.listener != null) {
            this.listener.onPageScrolled(translatePosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        if (this.listener != null) {
            this.listener.onPageSelected(translatePosition(position));
        }
    }

    private int translatePosition(int position) {
        // With no adapter every position is reported as 0.
        if (pager.getAdapter() == null) {
            position = 0;
        } else if (pager.getAdapter().getCount() > 1) {
            // The count here is padded, hence minus 3. With 6 positions, 0 becomes 3, 5 becomes 0,
            // and the others shift down by one.
            if (position == 0) {
                // 首个占位项对应原数据的最后一项
                position = pager.getAdapter().getCount() - 3;
            } else if (position == pager.getAdapter().getCount() - 1) {
                position = 0;
            } else {
                position -= 1;
            }
        }
        return position;
    }
    
    final CycleViewPager pager;

}
