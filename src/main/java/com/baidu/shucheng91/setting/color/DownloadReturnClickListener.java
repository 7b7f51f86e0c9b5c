/*
 * Finishes ColorSchemeDownloadActivity on a tap, which returns the user to the screen beneath it.
 */
package com.baidu.shucheng91.setting.color;

import android.view.View;

/** The return button closes the scheme list. */
class DownloadReturnClickListener implements View.OnClickListener {
    private final ColorSchemeDownloadActivity activity;

    DownloadReturnClickListener(ColorSchemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
