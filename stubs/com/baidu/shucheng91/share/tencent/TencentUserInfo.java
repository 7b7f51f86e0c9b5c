package com.baidu.shucheng91.share.tencent;

import android.content.Context;

/** Stand-in for the Tencent Weibo SDK's stored user info (SDK not served): nothing is stored. */
public final class TencentUserInfo {
    private TencentUserInfo() {
    }

    public static String getValue(Context context, String key) {
        return "";
    }
}
