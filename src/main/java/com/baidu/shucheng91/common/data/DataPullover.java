package com.baidu.shucheng91.common.data;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Reads a server address off the main thread and turns the bytes into a data class through its
 * byte[] constructor; the listener hears on the main thread.
 */
public class DataPullover {

    /** Reasons given to onError. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PARSE = 2;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public <T> Future<?> pull(DataType type, int id, String url, Class<T> dataClass, byte[] body, String cacheKey,
                              PullListener<T> listener, boolean forceNet) {
        return submit(new PullRequest(type, url, cacheKey), id, dataClass, body, listener);
    }

    public <T> Future<?> requestData(DataType type, int id, String url, Class<T> dataClass, byte[] body, String cacheKey,
                                     PullListener<T> listener, boolean forceNet) {
        return pull(type, id, url, dataClass, body, cacheKey, listener, forceNet);
    }

    public <T> Future<?> getNdData(DataType type, String url, Class<T> dataClass, PullListener<T> listener, byte[] body) {
        return pull(type, 0, url, dataClass, body, null, listener, true);
    }

    /** Listeners hear nothing more once the owner is gone. */
    public void destroy() {
        destroyed = true;
        executor.shutdownNow();
    }

    private <T> Future<?> submit(final PullRequest request, final int id, final Class<T> dataClass, final byte[] body,
                                 final PullListener<T> listener) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                byte[] data = read(request.url, body);
                T parsed = null;
                int error = data == null ? ERROR_NETWORK : 0;
                if (data != null) {
                    try {
                        parsed = dataClass.getConstructor(byte[].class).newInstance(data);
                    } catch (Exception e) {
                        error = ERROR_PARSE;
                    }
                }
                final T result = parsed;
                final int what = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || listener == null) {
                            return;
                        }
                        if (what == 0) {
                            listener.onPulled(id, result, request);
                        } else {
                            listener.onError(id, what, request);
                        }
                    }
                });
            }
        });
    }

    /** GET, or POST when there is a body; null on any failure. */
    public static byte[] read(String address, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
