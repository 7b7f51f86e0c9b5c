package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.view.tabbar.TabItem;

/** One store tab: how it looks and the address of its page. */
class StoreTab {

    final TabItem item;
    String source;
    boolean loaded;

    StoreTab(TabItem item) {
        this.item = item;
    }

    /** Marks the page as not loaded yet, so it loads when first shown. */
    void prepare() {
        loaded = false;
    }

    void setSource(String source) {
        this.source = source;
    }
}
