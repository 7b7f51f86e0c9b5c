package com.baidu.shucheng91.bookshelf;

import java.io.File;

/** The secondary storage root of the shelf: the other storage root (ShelfPaths.getRootDir). */
final class SecondaryStorage {
    private SecondaryStorage() {
    }

    /** Its path, or null when there is no other root. */
    static String getRootPath() {
        File root = ShelfPaths.getRootDir();
        return root == null ? null : root.getAbsolutePath();
    }

    static boolean isSecondaryPath(String path) {
        String root = getRootPath();
        return root != null && path.startsWith(root);
    }
}
