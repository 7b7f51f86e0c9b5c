/*
 * Passes each account-data change on to the home's refreshSlideMenuData.
 */
package com.baidu.shucheng91.home;

final class DataListenerImpl implements DataListener {
    private final ShuCheng cheng;

    DataListenerImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onDataChanged() {
        cheng.refreshSlideMenuData();
    }
}
