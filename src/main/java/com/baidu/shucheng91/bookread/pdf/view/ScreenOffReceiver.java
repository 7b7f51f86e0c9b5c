package com.baidu.shucheng91.bookread.pdf.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen going off hides the controls, so reading resumes on the bare page.
 */
class ScreenOffReceiver extends BroadcastReceiver {

    final PdfViewActivity activity;

    ScreenOffReceiver(PdfViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && activity.controlsShown) {
            activity.hideControls();
        }
    }
}
