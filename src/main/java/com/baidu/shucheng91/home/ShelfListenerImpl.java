package com.baidu.shucheng91.home;

import com.baidu.shucheng91.update.UpdateListener;

/** The shelf's update check ended: the menu shows whether a new version is there. */
final class ShelfListenerImpl implements UpdateListener {
    private final ShuCheng cheng;

    ShelfListenerImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onUpdateChecked(boolean hasUpdate, String version) {
        if (cheng.mSlideMenuHelper != null) {
            cheng.mSlideMenuHelper.onUpdateChecked(hasUpdate, version);
        }
    }
}
