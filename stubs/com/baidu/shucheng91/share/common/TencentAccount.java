package com.baidu.shucheng91.share.common;

import android.content.Context;

import com.baidu.shucheng91.share.tencent.TencentSession;

/** Stand-in for the Tencent Weibo SDK's account (SDK not served). */
public final class TencentAccount {
    private TencentAccount() {
    }

    public static TencentSession getSession(Context context) {
        return new TencentSession();
    }
}
