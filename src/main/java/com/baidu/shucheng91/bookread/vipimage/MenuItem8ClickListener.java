package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

/** Closes the viewer and lets it free its bitmaps. */
class MenuItem8ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem8ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.markFinishRequested();
        activity.finish();
    }
}
