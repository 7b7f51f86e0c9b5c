package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.style.StyleData;

/** Hears when a store tab's page has its data. */
interface DataCallback {

    void onPageData(int index, StyleData data);
}
