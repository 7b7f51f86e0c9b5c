package com.baidu.shucheng91.common;

/**
 * Told when a ScreenHelper shows or hides its bars.
 */
public interface ScreenCallback {

    void onVisibilityChanged(boolean shown);
}
