/*
 * Handles the text-message permission request: granted sends the message, denied closes the share
 * menu.
 */
package com.baidu.shucheng91.share;

import com.baidu.shucheng91.permission.PermissionCallback;

class SmsPermissionCallback implements PermissionCallback {
    final ShareMenuActivity activity;

    SmsPermissionCallback(ShareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.sendSms();
    }

    @Override
    public void onDenied() {
        activity.finish();
    }
}
