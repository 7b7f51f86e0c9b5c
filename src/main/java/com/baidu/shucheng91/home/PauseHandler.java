package com.baidu.shucheng91.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 settles the home after a pause or a page opened from a link: the link is no longer
 * fresh and the start time no longer counts; with arg1 1 (after reinitialize) the menu is updated.
 */
final class PauseHandler extends Handler {
    private final ShuCheng cheng;

    PauseHandler(ShuCheng cheng) {
        super(Looper.getMainLooper());
        this.cheng = cheng;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ShuCheng.clearFromIntentUrl(cheng);
            ShuCheng.resetStartTime(cheng);
            if (msg.arg1 == 1) {
                ShuCheng.updateSlideMenu(cheng);
            }
        }
    }
}
