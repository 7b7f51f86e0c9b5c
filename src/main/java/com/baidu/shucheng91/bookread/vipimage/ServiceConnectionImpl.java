/*
 * Stores the bound service as the viewer's remoteService while it is connected, and sets it back
 * to null on disconnect.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionImpl implements ServiceConnection {
    private final VipImage activity;

    ServiceConnectionImpl(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder that is not a RemoteService is ignored, and remoteService keeps its value.
        if (service instanceof RemoteService) {
            activity.remoteService = (RemoteService) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.remoteService = null;
    }
}
