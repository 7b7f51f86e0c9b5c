/*
 * Refreshes the cached bookstore tab list on a background thread. It first seeds the default tabs
 * when the cache holds none, then fetches tabs from NdDataHelper. It saves that result only when
 * it is non-null with a non-empty tab list, so an empty or missing result leaves the cache
 * untouched.
 */
package com.baidu.shucheng.ui.main;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.shucheng.data.BookStoreTabLoader;
import com.baidu.shucheng.ui.bookstore.BookStoreTabList;
import com.baidu.shucheng91.ApplicationInit;

class BookStoreCacheRunnable implements Runnable {
    final MainActivity activity;

    BookStoreCacheRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookStoreTabLoader loader = new BookStoreTabLoader(ApplicationInit.appContext);
        if (loader.getCachedTabs().getTabs().size() == 0) {
            loader.initDefaultTabs();
        }
        BookStoreTabList tabs = NdDataHelper.getBookStoreBean();
        if (tabs != null && tabs.getTabs() != null && !tabs.getTabs().isEmpty()) {
            loader.saveTabs(tabs);
        }
    }
}
