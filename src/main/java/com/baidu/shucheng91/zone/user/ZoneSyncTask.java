/*
 * Runs the zone report on a background thread. It uses the handle given at construction or, with
 * none, the current handle, and sends it only when the pending flag is set; the flag is cleared
 * after a successful report.
 */
package com.baidu.shucheng91.zone.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/** Sends the current zone handle to the server when it has not been sent yet. */
public class ZoneSyncTask extends AsyncTask<String, Integer, Boolean> {

    private final Context context;
    private final ZoneHandle handle;

    public ZoneSyncTask(Context context) {
        this(context, null);
    }

    ZoneSyncTask(Context context, ZoneHandle handle) {
        this.context = context;
        this.handle = handle;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        SharedPreferences sp = context.getSharedPreferences(ZoneFeatureSwitch.PREFS, Context.MODE_PRIVATE);
        ZoneHandle zone = handle != null ? handle : ZoneFeatureSwitch.getCurrentHandle();
        // No handle, or no pending flag, returns false without any network request.
        if (zone == null || !sp.getBoolean(ZoneRequester.KEY_PENDING, false)) {
            return false;
        }
        boolean sent = ZoneRequester.report(zone);
        if (sent) {
            sp.edit().putBoolean(ZoneRequester.KEY_PENDING, false).apply();
        }
        return sent;
    }
}
