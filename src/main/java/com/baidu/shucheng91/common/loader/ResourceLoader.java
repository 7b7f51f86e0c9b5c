package com.baidu.shucheng91.common.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.shucheng91.common.data.DataPullover;

/** Fetches an image off the UI thread and hands it over on the main thread (null when it can't be had). */
public class ResourceLoader {
    public interface Callback {
        void onResourceLoaded(Bitmap bitmap);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** type, key and flags name the cache entry; images are fetched anew each time. */
    public void request(int type, String key, final String url, int flags, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = url == null ? null : DataPullover.read(url, null);
                final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResourceLoaded(bitmap);
                    }
                });
            }
        }).start();
    }
}
