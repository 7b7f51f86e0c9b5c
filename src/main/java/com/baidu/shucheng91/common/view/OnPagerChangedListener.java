package com.baidu.shucheng91.common.view;

/** Told when a pager shows another page. */
public interface OnPagerChangedListener {
    void onPageChanged(int position);
}
