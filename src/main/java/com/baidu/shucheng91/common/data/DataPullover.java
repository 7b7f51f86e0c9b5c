package com.baidu.shucheng91.common.data;

import android.content.ContentValues;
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
    private volatile int generation;

    /** Like the other pull, with a marker the listener gets back in PullRequest.flag. */
    public <T> Future<?> pull(DataType type, int id, String url, Class<T> dataClass, Object flag, String cacheKey,
                              PullListener<T> listener, boolean forceNet) {
        PullRequest request = new PullRequest(type, url, cacheKey);
        request.flag = flag;
        return submit(request, id, dataClass, null, listener);
    }

    /** The cache key of a request: its kind, id, marker, parameters and data class. */
    public static String createKey(DataType type, int id, Object flag, ContentValues params, Class<?> dataClass) {
        return type + "_" + id + "_" + flag + "_" + (params == null ? "" : params.toString()) + "_"
                + (dataClass == null ? "" : dataClass.getName());
    }

    public static String getPullKey(DataType type, int id, Object flag, ContentValues params, Class<?> dataClass) {
        return createKey(type, id, flag, params, dataClass);
    }

    /** No answer is kept, so there is never a cached copy. */
    public <T> T getCachedData(DataType type, Class<T> dataClass, String key) {
        return null;
    }

    /** No answer is kept, so every cached copy counts as expired. */
    public static boolean isExpired(String key) {
        return true;
    }

    /** Drops the requests not answered yet. */
    public void clearPending() {
        cancelAll();
    }

    public void cancelPending() {
        cancelAll();
    }

    public void stop() {
        cancelAll();
    }

    /** Requests already sent are dropped: their listeners hear nothing. */
    public void cancelAll() {
        generation++;
    }

    public void release() {
        destroy();
    }

    public <T> Future<?> pull(DataType type, int id, String url, Class<T> dataClass, byte[] body, String cacheKey,
                              PullListener<T> listener, boolean forceNet) {
        return submit(new PullRequest(type, url, cacheKey), id, dataClass, body, listener);
    }

    public <T> Future<?> requestData(DataType type, int id, String url, Class<T> dataClass, byte[] body, String cacheKey,
                                     PullListener<T> listener, boolean forceNet) {
        return pull(type, id, url, dataClass, body, cacheKey, listener, forceNet);
    }

    public <T> Future<?> request(DataType type, int id, String url, Class<T> dataClass, byte[] body, String cacheKey,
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
        final int sent = generation;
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
                        if (destroyed || listener == null || sent != generation) {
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
        return read(address, body, 15000);
    }

    /** As above, with the connect and read timeout in ms. */
    public static byte[] read(String address, byte[] body, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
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
