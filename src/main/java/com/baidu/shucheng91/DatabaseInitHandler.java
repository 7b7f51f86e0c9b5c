/*
 * Handles the database setup messages on whatever looper it is given.
 */
package com.baidu.shucheng91;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Database setup on the "DataBaseInit" thread: 0 makes the database folder, 1 ends the thread. */
class DatabaseInitHandler extends Handler {
    private final ApplicationInit app;

    DatabaseInitHandler(ApplicationInit app, Looper looper) {
        // Bound to the given looper, so messages run on that thread, not the sender's.
        super(looper);
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Creates the folder that holds the app's databases.
                app.getDatabasePath("init").getParentFile().mkdirs();
                break;
            case 1:
                // quitSafely lets messages already due run first, so a 0 sent before 1 still runs.
                getLooper().quitSafely();
                break;
            default:
                break;
        }
    }
}
