/*
 * Shared base for list adapters that lets the owner push in the list's current scroll state and an
 * image loader, which subclasses read while binding rows.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.widget.BaseAdapter;

import com.baidu.shucheng91.common.data.DrawablePullover;

public abstract class SuperAdapter extends BaseAdapter {
    protected int scrollState;
    protected DrawablePullover mDrawablePullover;
    
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setDrawablePullover(DrawablePullover mDrawablePullover) {
        this.mDrawablePullover = mDrawablePullover;
    }
}
