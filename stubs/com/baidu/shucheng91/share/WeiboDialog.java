package com.baidu.shucheng91.share;

import android.content.Context;

import com.baidu.shucheng91.share.core.AuthCallback;
import com.baidu.shucheng91.share.core.AuthError;

/** Stand-in for the Weibo SDK's web sign-in dialog (SDK not served): signing in fails at once. */
public class WeiboDialog {
    private final String url;
    private final AuthCallback listener;

    public WeiboDialog(Context context, String url, AuthCallback listener, ContentTouchListener platform) {
        this.url = url;
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onAuthError(new AuthError("weibo sign-in is not available", -1, url));
        }
    }
}
