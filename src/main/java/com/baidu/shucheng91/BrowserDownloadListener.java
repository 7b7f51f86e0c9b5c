/*
 * Hands each download a page starts to another app through a view intent.
 */
package com.baidu.shucheng91;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in a page is handed to the system, which fetches the file. */
class BrowserDownloadListener implements DownloadListener {
    private final BaseBrowserActivity activity;

    BrowserDownloadListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            // Only the URL is passed on; the user agent, MIME type and size are ignored, and the
            // system picks a matching app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            com.nd.android.pandareaderlib.util.LogUtil.error(e);
        }
    }
}
