package com.baidu.shucheng91.necessary;

import android.Manifest;
import android.app.Activity;

import com.nd.android.pandareaderlib.util.PermissionUtils;

/** The shelf reads books from storage: the storage permission is the necessary item. */
public class NecessaryCheck {
    private final Activity activity;

    NecessaryCheck(Activity activity) {
        this.activity = activity;
    }

    public boolean isRequired() {
        return !PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Asks the user for the permission; the app goes on while the system dialog is up. */
    public void request(NecessaryCallback callback) {
        PermissionUtils.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        callback.onChecked();
    }
}
