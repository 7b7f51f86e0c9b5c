/*
 * PostTask that, when run, creates and shows a WeiboDialog for the stored context and URL. It
 * passes the auth callback and the Sina touch listener, so the web login page can open from
 * wherever the task is posted. All fields are fixed at construction.
 */
package com.baidu.shucheng91.share.sina;

import android.content.Context;

import com.baidu.shucheng91.payment.PostTask;
import com.baidu.shucheng91.share.ContentTouchListener;
import com.baidu.shucheng91.share.WeiboDialog;
import com.baidu.shucheng91.share.core.AuthCallback;

class ShowWeiboDialogTask extends PostTask {

    final SinaAuthConfig authConfig;

    final Context context;

    final String url;

    final AuthCallback listener;

    ShowWeiboDialogTask(SinaAuthConfig authConfig, Context context, String url,
            AuthCallback listener) {
        this.authConfig = authConfig;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        new WeiboDialog(context, url, listener, ContentTouchListener.sina).show();
    }
}
