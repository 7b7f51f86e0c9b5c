package com.baidu.shucheng91.view.sliding;

/** Told when a SlidingFrameLayout is attached and when its content has been slid fully away. */
public interface SlidingListener {
    void onSlidingAttached();

    void onSlidingClosed();
}
