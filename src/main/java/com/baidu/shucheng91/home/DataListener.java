package com.baidu.shucheng91.home;

/** Told when the account data shown by the home changed. */
interface DataListener {
    void onDataChanged();
}
