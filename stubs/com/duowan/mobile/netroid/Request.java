package com.duowan.mobile.netroid;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): a GET request that parses its answer. */
public abstract class Request<T> {
    private final String url;
    final Listener<T> listener;

    protected Request(String url, Listener<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    protected abstract T parse(byte[] body, String charset) throws Exception;

    /**
     * Sends a plain GET with 10-second timeouts and no cache or retry policy, unlike the Netroid
     * library; any non-2xx status becomes an IOException, which the queue passes to onError.
     */
    T perform() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            String type = conn.getContentType();
            int at = type == null ? -1 : type.indexOf("charset=");
            return parse(out.toByteArray(), at < 0 ? "UTF-8" : type.substring(at + 8).trim());
        } finally {
            conn.disconnect();
        }
    }
}
