/*
 * Runnable that shows the short "share succeeded" toast each time it runs, reading the text
 * through the application context so no activity is needed.
 */
package com.baidu.shucheng91.share.core;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;

class ShowToastTask implements Runnable {

    final ShareManager manager;


    ShowToastTask(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ToastUtil.showShort(ApplicationInit.appContext.getString(R.string.share_success));
    }
}
