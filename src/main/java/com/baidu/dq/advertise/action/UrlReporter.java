/*
 * Requests each URL of a list with GET, one after another, and logs success for a 2xx status and
 * failure otherwise. It empties the list it was given as it goes. Each step takes the head,
 * requests it, removes it and recurses while entries remain. A failing URL is logged, removed, and
 * does not stop the URLs after it.
 */
package com.baidu.dq.advertise.action;

import com.baidu.dq.advertise.util.AdLogger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 依次请求列表中的url
 * 
 */
public class UrlReporter implements Runnable {

    private ArrayList<String> urls = null;

    public UrlReporter(final ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public void run() {
        reportUrls();
    }

    /**
     * An empty list sends nothing. Recursion depth grows with the list length, one frame per URL.
     */
    private void reportUrls() {
        int length = this.urls.size();
        try {
            if (length != 0) {
                String strUrl = this.urls.get(0);
                HttpURLConnection conn = (HttpURLConnection) (new URL(strUrl)).openConnection();
                try {
                // The 2-second limit covers only connecting. Reading the status line uses the
                // default read timeout.
                conn.setConnectTimeout(2000);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                int responseCode = conn.getResponseCode();
                if (responseCode >= 300 || responseCode < 200) {
                    AdLogger.info("转发失败", this.urls);
                } else {
                    AdLogger.info("转发成功", this.urls);
                }
                this.urls.remove(0);
                if (this.urls.size() != 0) {
                    reportUrls();
                }
                } finally {
                conn.disconnect();
                }
            }
        } catch (Exception e) {
            AdLogger.error(e.getMessage(), e);
            this.urls.remove(0);
            if (this.urls.size() != 0) {
                reportUrls();
            }
        }
    }
}
