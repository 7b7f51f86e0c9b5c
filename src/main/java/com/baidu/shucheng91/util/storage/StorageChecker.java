package com.baidu.shucheng91.util.storage;

import android.os.StatFs;

/** Free room on a storage. */
public class StorageChecker {

    /** Whether the storage holding path has at least bytes free. */
    public static boolean hasEnoughSpace(String path, long bytes) {
        try {
            return new StatFs(path).getAvailableBytes() >= bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
