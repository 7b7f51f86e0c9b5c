/*
 * Pads another PagerAdapter with two extra positions so a ViewPager can loop: position 0 shows the
 * last real page and the final position shows the first. Page creation and removal are forwarded
 * with positions mapped back to real ones, and an observer on the inner adapter relays its
 * changes.
 */
package com.baidu.shucheng.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CycleAdapterWrapper extends PagerAdapter {
    private PagerAdapter wrappedAdapter;
    
    public CycleAdapterWrapper(CycleViewPager cycleViewPager, PagerAdapter adapter) {
        this.pager=cycleViewPager;
        this.wrappedAdapter=adapter;
        adapter.registerDataSetObserver(new AdapterDataObserver(CycleAdapterWrapper.this, pager));
    }

    @Override
    public int getCount() {
        // Example: 4 real pages give 6 positions. With 0 or 1 page there is nothing to loop, so no
        // padding is added.
        return wrappedAdapter.getCount() > 1 ? wrappedAdapter.getCount() + 2 : wrappedAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrappedAdapter.instantiateItem(container, realPosition(position));
    }

    /** The wrapped adapter's page at a position of this one. */
    private int realPosition(int position) {
        // Example with 4 real pages: 0 maps to 3, 5 maps to 0, and 1 to 4 map to 0 to 3.
        if (wrappedAdapter.getCount() > 1) {
            if (position == 0) {
                position = wrappedAdapter.getCount() - 1;
            } else if (position == wrappedAdapter.getCount() + 1) {
                position = 0;
            } else {
                position -= 1;
            }
        }
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.destroyItem(container, realPosition(position), object);
    }
    
    final CycleViewPager pager;

}
