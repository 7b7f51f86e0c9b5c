/*
 * Collects the permission strings of the added PermissionType values, in order with duplicates
 * kept, and hands them with the activity to a new PermissionRequest.
 */
package com.baidu.shucheng91.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestBuilder {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<String>();

    public PermissionRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequestBuilder addPermission(PermissionType type) {
        permissions.add(type.permission);
        return this;
    }

    public PermissionRequest build() {
        // Each build copies the list into a new array, so adding later leaves that request
        // unchanged.
        return new PermissionRequest(activity, permissions.toArray(new String[0]));
    }
}
