/*
 * Holds one receiver that the activity registers for time ticks and battery changes between start
 * and stop, and passes every broadcast to the listener with this controller as the source. The
 * started flag keeps registration single, so a repeated start or stop does nothing.
 */
package com.baidu.shucheng91.bookread.text.textpanel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** While started, tells its listener each minute and on each battery change, so the panel's bars stay current. */
public class TextPanelController {
    private final Activity activity;
    private TextPanelListener listener;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onContentChanged(TextPanelController.this);
            }
        }
    };

    public TextPanelController(Activity activity) {
        this.activity = activity;
    }

    public void setListener(TextPanelListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            started = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // Battery changes are a sticky broadcast, so the listener is usually called at once
            // after registering, before the first tick.
            activity.registerReceiver(receiver, filter);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            activity.unregisterReceiver(receiver);
        }
    }
}
