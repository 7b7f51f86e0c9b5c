/*
 * Turns the urge levels' container back on when any message arrives; the message's what and obj
 * are never read, so whoever sends it only chooses the delay.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.shucheng.R;

/** Ends a wait between urges: the urge levels take taps again. */
class HastenCountdownHandler extends Handler {
    private final HastenActivity activity;

    HastenCountdownHandler(HastenActivity activity) {
        // The main looper lets the view be changed from a message sent on any thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        View entries = activity.findViewById(R.id.hasten_entries);
        // If the screen has no such view, the message does nothing.
        if (entries != null) {
            entries.setEnabled(true);
        }
    }
}
