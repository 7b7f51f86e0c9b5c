package com.baidu.shucheng91.bookshelf;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.shucheng.ui.shelf.cover.ShelfBookLoader;
import com.baidu.shucheng91.common.cache.ResourceCache;

/** Cover bitmaps of local books by path: the default cover of the file's type, made once per path. */
public class BookCoverCache extends ResourceCache {
    private static final BookCoverCache INSTANCE = new BookCoverCache();
    private final LruCache<String, Bitmap> covers = new LruCache<String, Bitmap>(16);

    public static BookCoverCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        covers.evictAll();
    }

    /** The cover of the book at path; with create false only one made before, else null. */
    public synchronized Bitmap getCover(String path, boolean create) {
        Bitmap cover = path == null ? null : covers.get(path);
        if (cover == null && create && path != null) {
            cover = ShelfBookLoader.decodeDefaultCover(path);
            if (cover != null) {
                covers.put(path, cover);
            }
        }
        return cover;
    }
}
