/*
 * Checks for a network off the UI thread, then on it either loads the URL given at construction
 * into the web view or sends message 0 to the activity's handler, which shows the error layout.
 * The strings passed to execute are not read.
 */
package com.baidu.shucheng91.zone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

/** Reloads the info page after the signed-in user changed; without a network the error shows instead. */
class ShowInfoReloadTask extends AsyncTask<String, Integer, Boolean> {
    private final ShowInfoBrowserActivity activity;
    private final String url;

    ShowInfoReloadTask(ShowInfoBrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the active network counts; with no connectivity service or no active network the
        // result is false.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // A missing web view also takes the error path, even when connected.
        if (connected && activity.webView != null) {
            activity.webView.loadUrl(url);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
