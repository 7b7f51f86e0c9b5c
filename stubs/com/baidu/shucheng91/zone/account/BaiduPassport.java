package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;

/** Stands in for the Baidu passport sign-in SDK, which is not available: nobody gets signed in. */
public final class BaiduPassport {
    private BaiduPassport() {
    }

    public static boolean login(Activity activity) {
        ToastUtil.showResource(R.string.login_not_signed_in);
        return false;
    }
}
