package com.baidu.shucheng91.common.view;

/** Told when the number of checked items changes and when the checks are reset. */
public interface CheckStateListener {
    void onCheckSizeChanged(int checkSize);

    void onReset();
}
