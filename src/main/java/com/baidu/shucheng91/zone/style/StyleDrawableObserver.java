package com.baidu.shucheng91.zone.style;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The images the style pages have loaded, kept by address so a view drawn again shows them at once. */
public class StyleDrawableObserver {
    private static final StyleDrawableObserver INSTANCE = new StyleDrawableObserver();
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

    public static StyleDrawableObserver getInstance() {
        return INSTANCE;
    }

    public BitmapDrawable getDrawable(String url) {
        return url == null ? null : cache.get(url);
    }

    public BitmapDrawable getCachedDrawable(String url) {
        return getDrawable(url);
    }

    public void putDrawable(String url, BitmapDrawable drawable) {
        if (url != null && drawable != null) {
            cache.put(url, drawable);
        }
    }

    public void destroy() {
        cache.evictAll();
    }

    public void release() {
        destroy();
    }
}
