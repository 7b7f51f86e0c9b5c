package com.baidu.shucheng91.zone;

/** Hears which store tab the pager shows. */
interface PageChangeListener {

    void onPageChanged(int index);
}
