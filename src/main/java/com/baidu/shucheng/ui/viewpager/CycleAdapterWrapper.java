package com.baidu.shucheng.ui.viewpager;

import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only when the wrapped adapter has more than one page, puts its last page in front and its first
 * page behind.
 */
class CycleAdapterWrapper extends bo {
    private bo wrappedAdapter;
    
    public CycleAdapterWrapper(CycleViewPager cycleViewPager, bo adapter) {
        this.pager=cycleViewPager;
        this.wrappedAdapter=adapter;
        // Registers on the wrapped adapter so its data changes reach this wrapper.
        adapter.a(new AdapterDataObserver(CycleAdapterWrapper.this, pager));
    }

    @Override
    public int b() {
        return wrappedAdapter.b() > 1 ? wrappedAdapter.b() + 2 : wrappedAdapter.b();
    }

    @Override
    public boolean a(View view, Object object) {
        return wrappedAdapter.a(view, object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        if (wrappedAdapter.b() > 1) {
            if (position == 0) {
                // With 3 real pages, 0 maps to 2, 4 maps to 0, and 1 to 3 map to 0 to 2.
                position = wrappedAdapter.b() - 1;
            } else if (position == wrappedAdapter.b() + 1) {
                position = 0;
            } else {
                position -= 1;
            }
        }
        return wrappedAdapter.a(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        wrappedAdapter.a(container, position, object);
    }
    
    final CycleViewPager pager;

}
