package com.baidu.shucheng91.common.view;

public interface HeaderRefreshListener {
    /** The pulled distance in pixels while pulling (0 when let go). */
    void onScrollChanged(int offset);

    void onRefresh();
}
