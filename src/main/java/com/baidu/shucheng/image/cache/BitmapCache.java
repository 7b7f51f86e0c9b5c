package com.baidu.shucheng.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded pictures kept in memory by a key (a placeholder's resource id), so each is decoded once. */
public final class BitmapCache {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16);

    private BitmapCache() {
    }

    public static Bitmap get(String key) {
        return CACHE.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        CACHE.put(key, bitmap);
    }
}
