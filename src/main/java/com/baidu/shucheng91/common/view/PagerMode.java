package com.baidu.shucheng91.common.view;

/** How a pager's indicator sits: floating over the pages, or in a line under them. */
public enum PagerMode {
    FLOAT, LINEARITY
}
