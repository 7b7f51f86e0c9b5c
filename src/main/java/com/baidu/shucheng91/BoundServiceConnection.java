/*
 * Keeps the bound ModeSetConnector in activity.mc for as long as the service stays connected.
 */
package com.baidu.shucheng91;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;

class BoundServiceConnection implements ServiceConnection {
    private final BaseActivity activity;

    BoundServiceConnection(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast directly, so the service must return a ModeSetConnector.
        activity.mc = (ModeSetConnector) service;
        activity.mc.setCallback(activity.client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, so users of mc must expect null.
        activity.mc = null;
    }
}
