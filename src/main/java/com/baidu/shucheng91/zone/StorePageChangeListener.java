package com.baidu.shucheng91.zone;

/** Keeps the store's current tab and shows that tab's title in the title bar. */
class StorePageChangeListener implements PageChangeListener {

    private final BookStoreActivity activity;

    StorePageChangeListener(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index) {
        activity.tabIndex = index;
        if (activity.titleLabel != null && activity.tabTitles != null && index < activity.tabTitles.length
                && activity.tabTitles[index] != null) {
            activity.titleLabel.setText(activity.tabTitles[index]);
        }
    }
}
