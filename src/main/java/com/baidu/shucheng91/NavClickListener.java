/*
 * Every click on the view it is set on runs the browser activity's onBackAction, whichever view
 * was clicked.
 */
package com.baidu.shucheng91;

import android.view.View;

/** The back buttons of a browser screen. */
class NavClickListener implements View.OnClickListener {
    private final BaseBrowserActivity activity;

    NavClickListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackAction();
    }
}
