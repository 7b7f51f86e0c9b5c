/*
 * Static helpers that give the external storage root path and delete a file by path, returning
 * whether it was deleted.
 */
package com.baidu.dq.advertise.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
