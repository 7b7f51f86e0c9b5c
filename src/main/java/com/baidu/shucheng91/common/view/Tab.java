package com.baidu.shucheng91.common.view;

/** A titled tab of a TabGroup, as the caption tab rows name it. */
public class Tab extends TabItem {

    public Tab(String title) {
        super(title);
    }
}
