package com.nd.android.pandareaderlib.util.file;

/** Paths under the app's folder on storage. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getRootPath() {
        return com.nd.android.pandareaderlib.util.storage.PathUtils.getRootDir();
    }

    /** The relative path under the app folder, or under the app's private folder when storage has less than size bytes free. */
    public static String getAvailablePath(String relative, long size) {
        String path = getFullPath(relative);
        if (new java.io.File(getRootPath()).getUsableSpace() >= size) {
            return path;
        }
        return com.nd.android.pandareaderlib.util.storage.PathUtils.getPrivatePath() + relative;
    }

    public static String getFullPath(String relative) {
        return com.nd.android.pandareaderlib.util.storage.PathUtils.getAbsolutePath(relative);
    }
}
