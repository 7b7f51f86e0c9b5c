/*
 * On a broadcast, calls WebView.onResume by reflection on the current page's web view, so only the
 * page shown in the pager is resumed.
 */
package com.baidu.shucheng.ui.bookstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.shucheng91.R;

class ResumeWebViewReceiver extends BroadcastReceiver {

    final BookStoreFragment fragment;

    ResumeWebViewReceiver(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any failure, including a missing page or method, is silently ignored.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(fragment.pageViews.get(
                            fragment.viewPager.getCurrentItem()).findViewById(R.id.refresh_web), (Object[]) null);
        } catch (Exception e) {
            // do nothing
        }
    }
}
