/*
 * Keeps a list screen's ModeSetService binder in its modeSettingService field while the binding
 * lasts, and clears the field on disconnect.
 */
package com.baidu.shucheng91;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;

/** Hands a list screen's ModeSetService binding its callback. */
class ModeServiceConnection implements ServiceConnection {
    private final BaseListActivity activity;

    ModeServiceConnection(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a ModeSetConnector for this cast to hold; the callback is set at once
        // so brightness changes reach modeChangeListener.
        activity.modeSettingService = (ModeSetConnector) service;
        activity.modeSettingService.setCallback(activity.modeChangeListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.modeSettingService = null;
    }
}
