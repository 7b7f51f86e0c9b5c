package com.baidu.shucheng91.plugin;

/** Told when the user asks the error page to try again. */
interface BalanceCallback {
    void onRetry();
}
