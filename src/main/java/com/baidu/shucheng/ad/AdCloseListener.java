/*
 * Callback the ad view uses to report that its ad was closed, whether by tap or by drag.
 */
package com.baidu.shucheng.ad;

public abstract interface AdCloseListener {
    public abstract void onClose();
}
