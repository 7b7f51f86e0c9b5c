package com.baidu.shucheng91.bookread.cache;

import java.util.HashMap;
import java.util.Map;

/** The cover address of each book seen in the store, by book id, for a book added to the shelf later. */
public class CoverCache {
    private static final Map<String, String> URLS = new HashMap<String, String>();

    public static synchronized void putCoverUrl(String bookId, String url) {
        if (bookId != null && url != null) {
            URLS.put(bookId, url);
        }
    }
}
