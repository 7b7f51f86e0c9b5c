package com.baidu.shucheng91.download;

import app.common.util.device.DeviceUtils;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.ResultMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.IntConsumer;

/** Downloads a URL into a file. */
public class DownloadHelper {
    private static DownloadHelper instance;
    private final DownloadConfig config;

    private DownloadHelper(DownloadConfig config) {
        this.config = config;
    }

    public static synchronized DownloadHelper getInstance(DownloadConfig config) {
        if (instance == null || instance.config != config) {
            instance = new DownloadHelper(config);
        }
        return instance;
    }

    /** Whether a network is connected. */
    public static boolean isAvailable() {
        return !DeviceUtils.isNetworkUnavailable(ApplicationInit.appContext);
    }

    public static boolean isNetworkAvailable() {
        return isAvailable();
    }

    /**
     * Fetches url into path (kept when it exists and overwrite is off); timeout in ms, -1 for the
     * default. Result code 0 on success, -1 on failure.
     */
    public ResultMessage download(String url, String path, boolean overwrite, int timeout) {
        return download(url, path, overwrite, timeout, null);
    }

    /** As above; progress, when given, hears the percent done after each read while the length is known. */
    ResultMessage download(String url, String path, boolean overwrite, int timeout, IntConsumer progress) {
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return new ResultMessage(0);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ResultMessage(-1);
            }
            long length = conn.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long read = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    read += n;
                    if (progress != null && length > 0) {
                        progress.accept((int) (read * 100 / length));
                    }
                }
            }
            return new ResultMessage(0);
        } catch (Exception e) {
            file.delete();
            return new ResultMessage(-1);
        }
    }

    /** The text at url (UTF-8), or null when it cannot be read; timeout in ms, -1 for the default. */
    public String getContent(String url, int timeout) {
        byte[] data = timeout > 0
                ? com.baidu.shucheng91.common.data.DataPullover.read(url, null, timeout)
                : com.baidu.shucheng91.common.data.DataPullover.read(url, null);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }
}
