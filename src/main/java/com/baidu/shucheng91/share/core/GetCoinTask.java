/*
 * Runnable that opens the coin-claim URL from NetParameters after a share, but only for a
 * logged-in user; anyone else gets a login-tip toast instead. It reads the ShareManager's
 * shareContent when it runs, not when it is built, and does nothing while that field is null.
 */
package com.baidu.shucheng91.share.core;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.share.ShareHelper;

class GetCoinTask implements Runnable {

    final ShareManager manager;

    GetCoinTask(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The login check comes first, so a logged-out user sees the tip even when there is no
        // share content.
        if (!ShareHelper.isLoggedIn()) {
            ToastUtil.showShort(ApplicationInit.appContext.getResources().getString(
                    R.string.click_share_to_coin_login_tip));
            return;
        }

        if (manager.shareContent == null) {
            return;
        }

        // 打开领取金币地址
        ShareHelper.openUrl(NetParameters.getShareGetCoinUrl());
    }
}
