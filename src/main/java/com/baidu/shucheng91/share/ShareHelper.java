package com.baidu.shucheng91.share;

import android.content.Intent;

import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;

/** What a finished share leads to: the coin reward for it, asked of the server or opened as a page. */
public final class ShareHelper {
    private ShareHelper() {
    }

    /** The reward can be asked for only with a network. */
    public static boolean isAvailable() {
        return DownloadHelper.isNetworkAvailable();
    }

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** Sends the request off the UI thread; the answer is not needed. */
    public static void request(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.getInstance(DownloadConfig.get).getContent(url, 10000);
            }
        }).start();
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(ApplicationInit.appContext, CommWebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationInit.appContext.startActivity(intent);
    }
}
