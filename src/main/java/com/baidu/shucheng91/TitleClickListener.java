/*
 * Each click on the title bar's refresh button reloads the current page through the browser
 * activity's reloadCurrent.
 */
package com.baidu.shucheng91;

import android.view.View;

/** The title bar's refresh button. */
class TitleClickListener implements View.OnClickListener {
    private final BaseBrowserActivity activity;

    TitleClickListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadCurrent();
    }
}
