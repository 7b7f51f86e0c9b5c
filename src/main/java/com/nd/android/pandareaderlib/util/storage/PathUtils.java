package com.nd.android.pandareaderlib.util.storage;

import android.os.Environment;

import java.io.File;

/** The app's folders: its base dir on the shared storage, else in its private data dir. */
public final class PathUtils {
    private static String packageName = "";
    private static String baseDir = "";
    private static String sdPath;
    private static String privatePath;

    private PathUtils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setBaseDir(String dir) {
        baseDir = dir;
    }

    public static void init() {
        sdPath = new File(Environment.getExternalStorageDirectory(), baseDir).getAbsolutePath();
        privatePath = new File(new File(Environment.getDataDirectory(), "data/" + packageName), baseDir).getAbsolutePath();
        new File(getRootDir()).mkdirs();
    }

    public static String getSdPath() {
        return sdPath;
    }

    public static String getPrivatePath() {
        return privatePath;
    }

    /** The shared-storage base dir when storage is mounted, else the private one. */
    public static String getRootDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? sdPath : privatePath;
    }

    /** A path relative to the root dir ("/temp/x.xml") made absolute. */
    public static String getAbsolutePath(String relative) {
        return getRootDir() + (relative.startsWith("/") ? relative : "/" + relative);
    }

    public static String resolve(String relative) {
        return getAbsolutePath(relative);
    }
}
