/*
 * On any broadcast it receives, reloads the web view of every book store page, walking tabs and
 * pageViews by a shared index.
 */
package com.baidu.shucheng.ui.bookstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.view.webview.BaseWebView;

class ReloadWebViewReceiver extends BroadcastReceiver {

    final BookStoreFragment fragment;

    ReloadWebViewReceiver(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as data the fragment has not set up yet, stops the loop and is only
        // logged, so pages after the failing one are not reloaded.
        try {
            for (int i = 0; i < fragment.tabs.getTabs().size(); i++) {
                View v = fragment.pageViews.get(i);
                BaseWebView webView = (BaseWebView) v.findViewById(R.id.refresh_web);
                webView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
