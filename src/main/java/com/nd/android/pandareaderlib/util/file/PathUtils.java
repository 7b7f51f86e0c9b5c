package com.nd.android.pandareaderlib.util.file;

/** Paths under the app's folder on storage. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getFullPath(String relative) {
        return com.nd.android.pandareaderlib.util.storage.PathUtils.getAbsolutePath(relative);
    }
}
