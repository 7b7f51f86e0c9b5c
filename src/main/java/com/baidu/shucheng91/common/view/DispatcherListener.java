package com.baidu.shucheng91.common.view;

public interface DispatcherListener {
    /** The error view's retry button was pressed. */
    void onRetry();
}
