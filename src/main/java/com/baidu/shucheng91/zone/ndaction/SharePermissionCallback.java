/*
 * Continues a share once permission is granted. It builds ShareData from its defaults, overwrites
 * title, description, url and image with the link's title, content, url and img parameters, and
 * opens ShareMenuActivity with it. It then calls ShareNdAction.onShareDone. A denial does nothing.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.content.Intent;

import com.baidu.shucheng91.permission.PermissionCallback;
import com.baidu.shucheng91.share.ShareMenuActivity;
import com.baidu.shucheng91.share.common.ShareData;

/** With the permission granted, the share menu opens on what the link names (title, content, url, img). */
class SharePermissionCallback implements PermissionCallback {
    private final ShareNdAction action;
    private final NdAction2 request;

    SharePermissionCallback(ShareNdAction action, NdAction2 request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onGranted() {
        Activity activity = action.getActivity();
        if (activity == null) {
            return;
        }
        ShareData data = new ShareData();
        // Defaults are set first so that the link's parameters replace them.
        data.initDefault();
        // Only a missing title is turned into an empty string; the other three parameters pass as
        // they are, null included.
        data.setTitle(request.getParameter("title") == null ? "" : request.getParameter("title"));
        data.setDescription(request.getParameter("content"));
        data.setUrl(request.getParameter("url"));
        data.setImageUrl(request.getParameter("img"));
        activity.startActivity(new Intent(activity, ShareMenuActivity.class).putExtra("shareData", data));
        // Called as soon as the menu is started, not when the user finishes sharing.
        ShareNdAction.onShareDone();
    }

    @Override
    public void onDenied() {
    }
}
