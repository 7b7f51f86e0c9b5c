package com.baidu.shucheng91.util;

/** Told when the user flings a screen away to the right. */
public interface FlingExitCallBack {
    /** True when the fling was taken as leaving the screen. */
    boolean onFlingExit();
}
