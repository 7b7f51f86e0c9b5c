/*
 * Downloads one URL into a file with HttpURLConnection and reports to a DownloadCallback. A 200
 * response is streamed to savePath in 1 KB reads, with a progress percentage after each read and
 * onComplete at the end. Any other status retries once per change of address, using the URL the
 * connection ended on. An exception reports onFailure with the address and path. The finally block
 * closes the streams and disconnects in each case.
 */
package com.baidu.dq.advertise.action;

import com.baidu.dq.advertise.util.AdLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 * 
 */
public class FileDownloader implements Runnable {
    public String url;
    public String savePath;
    public DownloadCallback listener;
    /**
     * Filled from Content-Length before the response code is read. The value is -1 when the server
     * does not send a length.
     */
    public int totalBytes = 0;
    /**
     * Keeps growing across retries that reach the streaming loop, because it is never reset.
     */
    public int downloadedBytes = 0;

    public FileDownloader(final String url, final String savePath, final DownloadCallback listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        download();
    }

    private void download() {
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        byte[] b = null;
        try {
            File saveFile = new File(savePath);

            URL mURL = new URL(url);

            conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            // An empty Accept-Encoding asks for the body without compression, so the bytes read
            // match Content-Length for the percentage.
            conn.setRequestProperty("Accept-Encoding", "");
            conn.setDoInput(true);
            totalBytes = conn.getContentLength();
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
            } else {
                // conn.getURL gives the address after any redirects the connection followed. If
                // that address is the one just tried, the download fails instead of recursing
                // forever. Otherwise it retries with that address. The outer finally block still
                // closes this connection after the retry returns.
                String redirectUrl = conn.getURL().toString();
                if (redirectUrl.equals(url)) {
                    // 地址未变化时不再重试，避免无限递归
                    listener.onFailure("address:" + redirectUrl + "path:" + savePath);
                    return;
                }
                url = redirectUrl;
                download();
                return;
            }

            out = new FileOutputStream(saveFile);
            b = new byte[1024];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
                downloadedBytes += len;
                // The multiplication by 1.0 makes the division floating point. For example, 512000
                // of 1024000 bytes gives 50.0, reported as 50.
                float precent = (float) (downloadedBytes * 1.0 / totalBytes * 100);
                listener.onProgress(Math.round(precent));
            }
            listener.onComplete();
        } catch (Exception e) {
            AdLogger.logException(e);

            listener.onFailure("address:" + (conn != null ? conn.getURL().toString() : url) + "path:" + savePath);
        } finally {

            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e1) {
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e1) {
            }

            if (conn != null)
                conn.disconnect();
        }

    }
}
