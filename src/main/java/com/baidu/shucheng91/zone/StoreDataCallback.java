package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.style.StyleData;

/** Counts down BookStoreActivity.initLatch when a store page has its data. */
class StoreDataCallback implements DataCallback {

    private final BookStoreActivity activity;

    StoreDataCallback(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageData(int index, StyleData data) {
        if (BookStoreActivity.initLatch != null) {
            BookStoreActivity.initLatch.countDown();
        }
    }
}
