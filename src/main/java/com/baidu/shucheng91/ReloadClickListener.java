package com.baidu.shucheng91;

import android.view.View;

/** The error layout's reload button: the error goes and the page loads again. */
class ReloadClickListener implements View.OnClickListener {
    private final BaseBrowserActivity activity;

    ReloadClickListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorShown = false;
        activity.hideError();
        activity.reloadCurrent();
    }
}
