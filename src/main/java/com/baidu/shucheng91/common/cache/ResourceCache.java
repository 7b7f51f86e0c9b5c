package com.baidu.shucheng91.common.cache;

import com.baidu.shucheng91.bookshelf.BookCoverCache;

/** Resources decoded for the old home's screens and kept for the run: the shelf's book covers. */
public abstract class ResourceCache {

    public static ResourceCache getInstance() {
        return BookCoverCache.getInstance();
    }

    public abstract void clear();
}
