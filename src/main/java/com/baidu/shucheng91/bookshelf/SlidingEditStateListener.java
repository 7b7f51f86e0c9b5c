package com.baidu.shucheng91.bookshelf;

import com.baidu.shucheng91.home.ShuCheng;

/** While the shelf is edited the home's side menus do not slide out. */
class SlidingEditStateListener implements EditStateListener {
    private final ShuCheng home;

    SlidingEditStateListener(ShuCheng home) {
        this.home = home;
    }

    @Override
    public void onEditStateChanged(boolean editing) {
        home.setSlidingEnabled(!editing);
    }
}
