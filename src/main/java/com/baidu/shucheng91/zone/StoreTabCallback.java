package com.baidu.shucheng91.zone;

/** A click on the tab already shown reloads its page. */
class StoreTabCallback {

    private final BookStoreActivity activity;

    StoreTabCallback(BookStoreActivity activity) {
        this.activity = activity;
    }

    void onTabReselected(int index) {
        activity.refresh();
    }
}
