package com.baidu.shucheng91.share.tencent;

import android.app.Activity;
import android.content.Context;

import com.baidu.shucheng91.share.ShareSetActivity;

/** Stand-in for the Tencent Weibo SDK's session (SDK not served): never bound; binding fails. */
public class TencentSession {
    public static boolean isUnbound(Context context) {
        return true;
    }

    public void bind(Activity activity) {
        if (activity instanceof ShareSetActivity) {
            ((ShareSetActivity) activity).notifyShareFailed();
        }
    }

    public void unbind() {
    }
}
