package com.baidu.shucheng91.zone;

import android.os.Handler;
import android.os.Message;

/** A second after the shop comes back, a search asked for by its intent counts as done. */
class ShopResumeHandler extends Handler {
    private final BookShopActivity activity;

    ShopResumeHandler(BookShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.searchFromIntent = false;
    }
}
