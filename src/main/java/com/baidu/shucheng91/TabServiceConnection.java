/*
 * Stores a tab screen's ModeSetService binder in modeSetListener and gives it modeSetCallback; a
 * disconnect clears only the binder.
 */
package com.baidu.shucheng91;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;

/** Hands a tab screen's ModeSetService binding its callback. */
class TabServiceConnection implements ServiceConnection {
    private final BaseTabActivity activity;

    TabServiceConnection(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // wasBound stays true after a disconnect, recording that a binding was made at least once.
        activity.wasBound = true;
        activity.modeSetListener = (ModeSetConnector) service;
        activity.modeSetListener.setCallback(activity.modeSetCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.modeSetListener = null;
    }
}
