package com.baidu.shucheng91.bookshelf;

import com.baidu.shucheng91.common.UrlBuilder;
import com.nd.android.pandareaderlib.util.file.PathUtils;

/** Where a store book lives on the device. */
public final class ShelfPathHelper {
    private ShelfPathHelper() {
    }

    /** The download folder of the store book with this id. */
    public static String getBookPath(String bookId) {
        return PathUtils.getFullPath("/download/" + UrlBuilder.encode(bookId));
    }
}
