package com.baidu.shucheng91.panel;

/** Told which tab of the content panel is to be shown. */
public interface ContentCallback {
    void onTabSelected(int index);
}
