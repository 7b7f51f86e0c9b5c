package com.baidu.shucheng91.common.cache;

import com.baidu.shucheng91.common.manager.ImageCacheManager;

/** Images kept in memory for the home's screens. */
public abstract class MemoryCache {

    public static MemoryCache getInstance() {
        return ImageCacheManager.getInstance();
    }

    public abstract void clear();
}
