/*
 * Sends a zone handle to the server in two steps. It first marks the handle as pending in the zone
 * preferences, then starts a ZoneSyncTask, which calls report off the main thread and clears the
 * flag only on an HTTP 200 reply.
 */
package com.baidu.shucheng91.zone.user;

import android.content.Context;

import com.baidu.shucheng91.common.UrlBuilder;

import java.net.HttpURLConnection;
import java.net.URL;

/** Reports a zone handle to the server once: it is kept as pending until ZoneSyncTask has sent it. */
public class ZoneRequester {

    static final String KEY_PENDING = "pending";

    public static void send(ZoneHandle handle, Context context) {
        // The flag is written before the task starts, so a send that fails or is cut short stays
        // pending for a later sync.
        context.getSharedPreferences(ZoneFeatureSwitch.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PENDING, true).apply();
        new ZoneSyncTask(context.getApplicationContext(), handle).execute(new String[0]);
    }

    /** True once the server has taken the handle. */
    static boolean report(ZoneHandle handle) {
        String url = UrlBuilder.build("/zone/report?type=" + handle.getType() + "&source=" + handle.getSource()
                + "&apktoken=" + UrlBuilder.encode(handle.getApkToken()) + "&bookid=" + UrlBuilder.encode(handle.getBookId()));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any response other than 200, and any exception while connecting or reading the code,
            // counts as not sent.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
