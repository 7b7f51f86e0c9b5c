/*
 * Stores one PNG per URL under the app's cache directory, named by the MD5 of the URL, and reads
 * it back as a Bitmap. One instance is shared, and it is created lazily under the class lock.
 */
package com.baidu.dq.advertise.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;

/** Ad images kept on disk by their url, so the splash can show the last fetched ad at once. */
public class ImageCache {
    private static ImageCache instance;
    private final File dir;

    private ImageCache(Context context) {
        dir = new File(context.getCacheDir(), "adimage");
        dir.mkdirs();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap get(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = new File(dir, Md5Util.md5(url));
        // Returns null for an empty URL, for a missing file, or for a file that BitmapFactory
        // cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void put(String url, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, Md5Util.md5(url)))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure, such as a null bitmap or a write error, is logged and swallowed, so
            // callers see no exception.
            AdLogger.logException(e);
        }
    }
}
