package com.baidu.shucheng91.common.widget.pagedview;

/** Told the page a PagedView has moved to. */
public interface OnPageChangeListener {
    void onPageChanged(int page);
}
