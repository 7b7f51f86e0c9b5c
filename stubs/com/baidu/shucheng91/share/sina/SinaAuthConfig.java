package com.baidu.shucheng91.share.sina;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.shucheng91.share.core.AuthCallback;

/** Stand-in for the Weibo SDK's app settings (SDK not served): the web sign-in page is the SDK's WeiboDialog stand-in. */
public class SinaAuthConfig {
    public static SinaAppInfo appInfo;
    public static String appKey = "";
    public static String redirectUri = "";

    public void authorizeViaWeb(Activity activity, AuthCallback listener) {
        new Handler(Looper.getMainLooper()).post(new ShowWeiboDialogTask(this, activity, redirectUri, listener));
    }
}
