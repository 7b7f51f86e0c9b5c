package com.nd.android.pandareaderlib.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.nd.android.pandareaderlib.util.storage.PathUtils;

/** Run-time permissions, and the book scan they allow. */
public final class PermissionUtils {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppEnvironment.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }

    /** 2: the whole shelf tree may be scanned; 1: only the shelf folder; 0: no folder to scan. */
    public static int getScanMode() {
        if (PathUtils.getRootDir() == null) {
            return 0;
        }
        return hasPermission(STORAGE) ? 2 : 1;
    }
}
