package com.baidu.shucheng91.common.view;

public interface SingleTouchListener {
    /** A tap on the page at that (real) position. */
    void onSingleTouch(int position);
}
