/*
 * Reloads the activity's current web page on a click; a tap made before the web view exists is
 * ignored.
 */
package com.baidu.shucheng.ui.common;

import android.view.View;

/** The header's tool button: reloads the page. */
class ToolbarClickListener implements View.OnClickListener {
    final CommWebViewActivity activity;

    ToolbarClickListener(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.reload();
        }
    }
}
