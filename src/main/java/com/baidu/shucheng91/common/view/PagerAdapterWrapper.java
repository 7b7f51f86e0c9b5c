/*
 * Maps each of the pager's positions onto the wrapped adapter's page by modulo, and passes item
 * creation, removal, matching and titles through. A change in the wrapped adapter is reported as
 * this adapter's own change, so the pager recounts. With one page or none, positions pass through
 * unchanged.
 */
package com.baidu.shucheng91.common.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

/** Repeats an adapter of two or more pages many times over, so the pager can be swiped round in both directions. */
class PagerAdapterWrapper extends PagerAdapter {
    private static final int ROUNDS = 1000;
    private final PagerAdapter adapter;

    PagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean cycles() {
        return adapter.getCount() > 1;
    }

    @Override
    public int getCount() {
        // Example: 3 pages give 3000 positions.
        return cycles() ? adapter.getCount() * ROUNDS : adapter.getCount();
    }

    final int getRealPosition(int position) {
        // Example: with 3 pages, position 1501 gives page 1.
        return cycles() ? position % adapter.getCount() : position;
    }

    /** The middle round's first page, so there are pages on both sides. */
    final int getStartPosition() {
        // Example: with 3 pages, the start is 1500, which is real page 0 with 1500 positions
        // before it.
        return cycles() ? adapter.getCount() * (ROUNDS / 2) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(getRealPosition(position));
    }
}
