package com.baidu.shucheng91.share.tencent;

import android.app.Activity;
import android.content.Context;

import com.baidu.shucheng91.share.core.ShareContent;

/** Stand-in for the Tencent Weibo SDK's client (SDK not served): nothing can be posted. */
public final class TencentClient {
    private TencentClient() {
    }

    public static boolean share(Activity activity, ShareContent content) {
        return false;
    }

    public static void release(Context context) {
    }
}
