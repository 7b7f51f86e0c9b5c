package com.baidu.shucheng91.common.manager;

import com.baidu.shucheng91.common.cache.MemoryCache;

/** The images kept in memory for the home's screens; none are kept yet, so clearing frees nothing. */
public final class ImageCacheManager extends MemoryCache {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
