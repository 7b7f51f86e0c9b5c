package com.baidu.shucheng91.home;

/** Told when the loading overlay has gone. */
interface LoadingCallback {
    void onLoadingFinished();
}
