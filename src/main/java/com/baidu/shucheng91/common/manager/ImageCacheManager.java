package com.baidu.shucheng91.common.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images kept in memory by key, up to an eighth of the heap. */
public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
