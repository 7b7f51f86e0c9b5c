package com.baidu.shucheng91.util.file;

import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.IOException;

/** The app's data files under its root dir. */
public final class FileHelper {
    /** File types createFile makes: the data folder's no-media marker. */
    public static final int TYPE_NO_MEDIA = 0;

    private FileHelper() {
    }

    public static String getDataDir() {
        return PathUtils.getAbsolutePath("/data");
    }

    /** Makes dir and, for TYPE_NO_MEDIA, its ".nomedia" marker; true when they exist. */
    public static boolean createFile(String dir, int type) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        if (type != TYPE_NO_MEDIA) {
            return true;
        }
        File marker = new File(folder, ".nomedia");
        try {
            return marker.exists() || marker.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
