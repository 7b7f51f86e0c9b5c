/*
 * Sends each title bar tap of the info browser to its action by view id.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** The info browser's title bar: back (through the page history first), close, and search. */
class ShowInfoClickListener implements View.OnClickListener {
    private final ShowInfoBrowserActivity activity;

    ShowInfoClickListener(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Back first steps through the web view's own history; only when none is left, or
            // there is no web view, does the screen's back action run.
            if (activity.webView != null && activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.onBackAction();
            }
        } else if (id == R.id.btn_close) {
            // Close leaves at once, whatever page history remains.
            activity.finish();
        } else if (id == R.id.shop_toolbar_search) {
            // Search opens the search screen on top; this screen stays underneath.
            activity.startActivity(new Intent(activity, SearchActivity.class));
        }
    }
}
