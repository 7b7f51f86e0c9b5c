package com.baidu.shucheng91.permission;

import android.Manifest;

/** The runtime permissions the app asks for. */
public enum PermissionType {
    SMS(Manifest.permission.SEND_SMS),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

    final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }
}
