package com.nd.android.pandareaderlib.util.storage;

import android.content.Context;
import android.os.Environment;

import com.nd.android.pandareaderlib.util.AppEnvironment;

import java.io.File;

/** The app's folders: its base dir on the shared storage, else in its private data dir. */
public final class PathUtils {
    private static String packageName = "";
    private static String baseDir = "";
    private static String sdPath;
    private static String privatePath;
    private static Context privateContext;

    private PathUtils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setBaseDir(String dir) {
        baseDir = dir;
    }

    /** Forgets the folders worked out so far; they are made again, from the settings, on first use. */
    public static synchronized void init() {
        sdPath = null;
        privatePath = null;
    }

    public static synchronized String getSdPath() {
        if (sdPath == null) {
            sdPath = new File(Environment.getExternalStorageDirectory(), baseDir).getAbsolutePath();
        }
        return sdPath;
    }

    /** The base dir in the app's own data dir (the environment's context's, else /data/data/package). */
    public static synchronized String getPrivatePath() {
        Context context = AppEnvironment.getContext();
        if (privatePath == null || context != privateContext) {
            privateContext = context;
            File data = context != null ? context.getFilesDir().getParentFile()
                    : new File(Environment.getDataDirectory(), "data/" + packageName);
            privatePath = new File(data, baseDir).getAbsolutePath();
        }
        return privatePath;
    }

    /** The shared-storage base dir when storage is mounted, else the private one; made if missing. */
    public static String getRootDir() {
        String root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getSdPath() : getPrivatePath();
        new File(root).mkdirs();
        return root;
    }

    /** A path relative to the root dir ("/temp/x.xml") made absolute. */
    public static String getAbsolutePath(String relative) {
        return getRootDir() + (relative.startsWith("/") ? relative : "/" + relative);
    }

    public static String resolve(String relative) {
        return getAbsolutePath(relative);
    }

    /** A stored book path as a full path: a root-relative one ("/download/x.txt" not on disk) is put under the root dir. */
    public static String resolvePath(String path) {
        if (path == null || new File(path).exists() || path.startsWith(getRootDir())) {
            return path;
        }
        File underRoot = new File(getAbsolutePath(path));
        return underRoot.exists() ? underRoot.getAbsolutePath() : path;
    }

    /** The file path of a "file://" url, or null for anything else. */
    public static String decodePath(String url) {
        return url != null && url.startsWith("file://") ? android.net.Uri.decode(url.substring(7)) : null;
    }
}
