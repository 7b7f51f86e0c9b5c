/*
 * Timer task that hides the comic viewer's orientation lock panel.
 */
package com.baidu.shucheng91.bookread.ndb;

import java.util.TimerTask;

/** Hides the orientation lock panel on the UI thread. */
class HideLockTask extends TimerTask {
    private final ComicActivity activity;

    HideLockTask(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread, so the view change is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLockPanel();
            }
        });
    }
}
