/*
 * Relays data-set events from the adapter that a CycleAdapterWrapper wraps, so the wrapper
 * recomputes its padded page count. CycleAdapterWrapper's constructor registers one of these on
 * that inner adapter.
 */
package com.baidu.shucheng.ui.viewpager;

import android.database.DataSetObserver;

/**
 * Passes both change and invalidation of the wrapped adapter on to adapterWrapper.notifyDataSetChanged().
 */
class AdapterDataObserver extends DataSetObserver {
    public AdapterDataObserver(CycleAdapterWrapper cycleAdapterWrapper,CycleViewPager cycleViewPager) {
        this.adapterWrapper=cycleAdapterWrapper;
        this.pager=cycleViewPager;
    }

    @Override
    public void onChanged() {
        // The ViewPager then re-reads getCount, which adds two padding pages when there is more
        // than one page.
        adapterWrapper.notifyDataSetChanged();   
    }

    @Override
    public void onInvalidated() {
        adapterWrapper.notifyDataSetChanged();
    }
    
    final CycleAdapterWrapper adapterWrapper;
    final CycleViewPager pager;

}
