/*
 * Keeps sign-in state in the private "usergrade_sign" preferences, where "day" holds the last
 * signed date as yyyyMMdd and "count" holds the streak. The background step refuses a second
 * sign-in on the same day; otherwise it extends or restarts the streak and commits both values.
 * The UI step then marks the activity signed, and toasts the new count only after a fresh sign-in.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** The local sign-in: today's date is stored once; the days-in-a-row count grows when yesterday was signed. */
class LayerCallback2 extends AsyncTask<String, Integer, Boolean> {

    private final UserGradeActivity activity;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
     * UI thread.
     */
    private int count;

    LayerCallback2(UserGradeActivity activity) {
        this.activity = activity;
    }

    static boolean isSignedToday(Context context) {
        return day(0).equals(prefs(context).getString("day", null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("usergrade_sign", Context.MODE_PRIVATE);
    }

    private static String day(int daysBack) {
        // Subtracts whole 24-hour spans from now, so day(1) is the local date one day back in the
        // same format as the stored value.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis() - daysBack * 86400000L).toString();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        SharedPreferences prefs = prefs(activity);
        if (isSignedToday(activity)) {
            return false;
        }
        // If the stored day equals yesterday's string and count is 4, count becomes 5; any older
        // or missing day resets it to 1.
        count = day(1).equals(prefs.getString("day", null)) ? prefs.getInt("count", 0) + 1 : 1;
        prefs.edit().putString("day", day(0)).putInt("count", count).commit();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean signed) {
        // A false result means today was already signed, so the button is still marked signed, but
        // no toast is shown.
        activity.signedToday = true;
        activity.updateSignButton(true);
        if (signed) {
            ToastUtil.showToast(activity.getString(R.string.usergrade_sign_done, count));
        }
    }
}
