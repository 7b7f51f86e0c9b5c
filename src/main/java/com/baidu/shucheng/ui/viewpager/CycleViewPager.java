/*
 * A ViewPager that loops and can page itself. setAdapter wraps the adapter in a
 * CycleAdapterWrapper and opens on position 1. Every page listener is wrapped so callers see real
 * positions, and an AutoScrollHandler advances pages on a timer. A touch cancels pending advances
 * and lifting the finger queues one again. isAutoPlaying, isTouching and intervalTime are shared
 * with that handler.
 */
package com.baidu.shucheng.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播ViewPager
 */
public class CycleViewPager extends ViewPager{
    private Handler handler;
    boolean isAutoPlaying;
    boolean isTouching;
    int intervalTime = 3000;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CycleViewPager(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        handler = new AutoScrollHandler(CycleViewPager.this);
        // Installs the wrapping listener even when the caller gives none, so the jumps off padding
        // pages still happen.
        setOnPageChangeListener(null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(new CycleAdapterWrapper(CycleViewPager.this, adapter));
        // Here the padded count exceeds one only when there are at least two real pages.
        if (getAdapter().getCount() > 1) {
            // 把ViewPager设置为默认选中Item1（Item0用于实现Cycle）
            this.setCurrentItem(1);
        }
        
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new CycleOnPageChangeListener(CycleViewPager.this, listener));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            if (handler != null) {
                // Drops queued advances so pages do not change under the finger.
                handler.removeCallbacksAndMessages(null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            if (handler != null) {
                // Sent even when auto-play is off. The handler then ignores it.
                handler.sendEmptyMessageDelayed(0, intervalTime);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 获取自动轮播的间隔时间（毫秒）
     */
    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * 设置自动轮播的间隔时间（毫秒）
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void startAutoPlay() {
        if (getAdapter().getCount() > 1) {
            isAutoPlaying = true;
            // Auto-play always restarts from the first real page.
            this.setCurrentItem(1);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, intervalTime);
        }    
        
    }

    public void stopAutoPlay() {
        isAutoPlaying = false;           
        handler.removeCallbacksAndMessages(null);
    }

}
