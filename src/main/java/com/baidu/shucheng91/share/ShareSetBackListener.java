/*
 * Handles the back button of the share settings screen; a tap simply finishes the activity.
 */
package com.baidu.shucheng91.share;

import android.view.View;

class ShareSetBackListener implements View.OnClickListener {
    final ShareSetActivity activity;

    ShareSetBackListener(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
