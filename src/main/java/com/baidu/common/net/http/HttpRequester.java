/*
 * Builds GET or POST requests from a RequestParamMap and runs each one with HttpURLConnection on a
 * shared pool of background threads. The outcome is posted to the main thread through a Handler.
 * fetch and submit only shape the URL and the body, and send does the rest of the work.
 */
package com.baidu.common.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends HTTP requests off the main thread; the callback hears the answer on the main thread. */
public class HttpRequester {
    /**
     * The cached pool reuses idle threads and makes new ones on demand, and daemon threads do not
     * keep the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-requester");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    /** GET with the parameters in the query. */
    public void fetch(Context context, String url, RequestParamMap params, HttpResponseCallback callback) {
        String query = params == null ? "" : params.encode();
        send(query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query, null, callback);
    }

    /** POST with the parameters as a form. */
    public void submit(Context context, String url, RequestParamMap params, HttpResponseCallback callback) {
        // send treats a null form as GET, so null params become an empty form and the request is
        // still a POST.
        send(url, params == null ? "" : params.encode(), callback);
    }

    private void send(final String url, final String form, final HttpResponseCallback callback) {
        WORKERS.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                final int code = conn.getResponseCode();
                // Any status outside 200 to 299 goes to onFailure with the message "HTTP <code>",
                // for example "HTTP 404".
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                final String text = body.toString("UTF-8");
                // The whole body is buffered and decoded as UTF-8 before the callback runs.
                main.post(() -> callback.onSuccess(code, text));
            } catch (final IOException e) {
                main.post(() -> callback.onFailure(e, e.getMessage()));
            } finally {
                // The connection is closed after success and after failure alike.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
