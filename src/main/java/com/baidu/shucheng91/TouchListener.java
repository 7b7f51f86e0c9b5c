package com.baidu.shucheng91;

import com.baidu.shucheng91.zone.thirdpart.ThirdPartCallback;

/** A touch on the third-party panel hides the back-to-top button, as on a page. */
class TouchListener implements ThirdPartCallback {
    private final BaseBrowserActivity activity;

    TouchListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch() {
        activity.hideTopButton();
    }
}
