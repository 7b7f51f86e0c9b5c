package com.baidu.shucheng91.permission;

/** The user's answer to a permission request. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
