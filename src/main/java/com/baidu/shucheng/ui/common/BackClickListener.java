package com.baidu.shucheng.ui.common;

import android.view.View;

/** The header's back button: the page's history first, then close. */
class BackClickListener implements View.OnClickListener {
    final CommWebViewActivity activity;

    BackClickListener(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackOrFinish();
    }
}
