/*
 * Takes the sensor listener's orientation messages on the main thread. When the sensed way up
 * (arg1) differs from the current configuration, it shows the comic viewer's lock panel and
 * schedules HideLockTask 3000 ms later.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Timer;

/** When the device is turned away from the pinned orientation, offers the lock panel for 3 s. */
class OrientationHandler extends Handler {
    private final ComicActivity activity;

    OrientationHandler(ComicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Landscape maps to 1 and any other configuration to 0, the same coding
        // OrientationSensorListener puts in arg1.
        int current = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        // A matching orientation does nothing, and so does a missing lock panel.
        if (msg.arg1 != current && activity.lockPanel != null) {
            activity.lockPanel.setVisibility(View.VISIBLE);
            // An earlier timer is cancelled so only the newest 3000 ms countdown hides the panel.
            // A cancelled Timer can't schedule again, hence the new one.
            if (activity.lockTimer != null) {
                activity.lockTimer.cancel();
            }
            activity.lockTimer = new Timer();
            activity.lockTimer.schedule(new HideLockTask(activity), 3000L);
        }
    }
}
