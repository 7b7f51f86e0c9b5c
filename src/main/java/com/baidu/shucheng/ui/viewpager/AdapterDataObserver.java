package com.baidu.shucheng.ui.viewpager;

import android.database.DataSetObserver;

/**
 * Passes both change and invalidation of the wrapped adapter on to adapterWrapper.c().
 */
class AdapterDataObserver extends DataSetObserver {
    public AdapterDataObserver(CycleAdapterWrapper cycleAdapterWrapper,CycleViewPager cycleViewPager) {
        this.adapterWrapper=cycleAdapterWrapper;
        this.pager=cycleViewPager;
    }

    @Override
    public void onChanged() {
        adapterWrapper.c();   
    }

    @Override
    public void onInvalidated() {
        adapterWrapper.c();
    }
    
    final CycleAdapterWrapper adapterWrapper;
    final CycleViewPager pager;

}
