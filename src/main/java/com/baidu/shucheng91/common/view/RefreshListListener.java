/*
 * Callback pair for a refresh request and for the current pull distance in pixels.
 */
package com.baidu.shucheng91.common.view;

public interface RefreshListListener {
    void onRefresh();

    void onScrollChanged(int offset);
}
