/*
 * Adapts the pull-to-refresh frame to a single OnRefreshListener. The header's pull offset and
 * refresh start are forwarded to it, the start of a pull is reported through the onPullStart hook,
 * and stopRefresh ends a header refresh.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** A RefreshLayout that reports its header pull to an OnRefreshListener; it starts able to be pulled down. */
public class RefreshGroup extends RefreshLayout {
    private OnRefreshListener refreshListener;

    public RefreshGroup(Context context) {
        this(context, null);
    }

    public RefreshGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pulls down until a screen sets another mode.
        setMode(1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        // A null listener clears the header listener as well, so the wrapper never calls into a
        // null refreshListener.
        setOnHeaderViewRefreshListener(listener == null ? null : new HeaderRefreshListener() {
            @Override
            public void onScrollChanged(int offset) {
                refreshListener.onPullOffset(offset);
            }

            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    protected void onPullStart() {
        if (refreshListener != null) {
            refreshListener.onPullStart();
        }
    }

    /**
     * Only the header state is reported here; a footer refresh does not count.
     */
    public boolean isRefreshing() {
        return isHeaderViewRefresh();
    }

    public void stopRefresh() {
        doHeaderViewRefreshComplete();
    }
}
