package com.baidu.shucheng91.bookshelf.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Cover cache whose size is counted in bytes of bitmap memory. */
public class BitmapLruCache<K, V extends Bitmap> extends LruCache<K, V> {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(K key, V value) {
        return value.getByteCount();
    }
}
