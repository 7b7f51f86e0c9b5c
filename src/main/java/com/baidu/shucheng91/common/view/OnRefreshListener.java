/*
 * Three callbacks for a pulled view: its offset, the pull's start and the refresh.
 */
package com.baidu.shucheng91.common.view;

public interface OnRefreshListener {
    void onPullOffset(int offset);

    void onPullStart();

    void onRefresh();
}
