package com.baidu.shucheng91.share.core;

import android.app.Activity;

import com.baidu.shucheng91.share.sina.SinaToken;

/** Stand-in for the Weibo SDK's session (SDK not served): the token is kept, nothing is posted. */
final class SinaSessionHolder {
    static SinaToken token;

    private SinaSessionHolder() {
    }

    static void share(Activity activity, ShareContent content) {
    }
}
