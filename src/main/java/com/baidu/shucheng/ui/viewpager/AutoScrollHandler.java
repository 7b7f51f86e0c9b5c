/*
 * Drives auto-play for a CycleViewPager: each message advances one page and queues the next after
 * the pager's intervalTime. The loop ends when auto-play is off or a touch is active, and
 * CycleViewPager resends after touches.
 */
package com.baidu.shucheng.ui.viewpager;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    AutoScrollHandler(final CycleViewPager cycleViewPager) {
        this.pager = cycleViewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
       
        if (pager.isAutoPlaying && !pager.isTouching) {
           
            // The wrapper's count exceeds one only when there are at least two real pages.
            if (pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                sendEmptyMessageDelayed(0, pager.intervalTime);
                
            } else {
                pager.stopAutoPlay();
            }
        }
    }
    
  final CycleViewPager pager;
}
