/*
 * Base tab host that ties its activities to the power-saving setting. On resume, when power-save
 * mode is on, it binds ModeSetService, registers a battery-change receiver and posts a start
 * message to its handler. On pause it restores the saved power state, then unbinds and
 * unregisters. A static bound flag, shared by all instances, guards the binding, so the next pause
 * in any instance releases it. A static backPressed flag, set by the back key, skips the restore
 * when the user is leaving.
 */
package com.baidu.shucheng91;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;
import com.baidu.shucheng91.setting.settingservice.ModeSetService;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;
import com.baidu.shucheng91.util.resource.ResourceColors;
import com.baidu.shucheng91.util.skin.SkinListener;
import com.baidu.shucheng91.util.skin.SkinRegistry;
import com.baidu.shucheng91.util.tracker.ActivityTracker;
import com.nd.android.pandareaderlib.util.LogUtil;

public class BaseTabActivity extends TabActivity implements SkinListener {
    public static boolean bound = false;
    protected static boolean backPressed = false;
    protected SettingContent settings;
    protected ModeSetConnector modeSetListener = null;
    protected boolean wasBound = false;
    /**
     * When true, onResume skips both the power-save setup and skin registration, though
     * backPressed is still reset.
     */
    protected boolean skipResume = false;
    protected int pendingPower = 0;
    protected Handler handler = new TabPowerHandler(this);
    private BroadcastReceiver batteryReceiver = new TabBatteryReceiver(this);
    protected ServiceConnection serviceConnection = new TabServiceConnection(this);
    SettingServiceCallback modeSetCallback = new ModeSetListenerImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init();
        ResourceColors.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.settings == null) {
            this.settings = SettingContent.getInstance();
        }
        // Reset on each resume so that a back press on an earlier screen does not suppress the
        // next restore.
        backPressed = false;
        if (!this.skipResume) {
            if (SettingContent.getPowerMode() == SavePower.MODE_POWER_SAVE) {
                if (!bound) {
                    bound = true;
                    // The intent is built with the parent activity as context when hosted in a
                    // group. Flag 1 is BIND_AUTO_CREATE.
                    Intent intent = getParent() != null ? new Intent(getParent(), ModeSetService.class) : new Intent(this, ModeSetService.class);
                    bindService(intent, this.serviceConnection, 1);
                }
                registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                this.handler.sendEmptyMessage(SavePower.MSG_START_SERVICE);
                LogUtil.debug("BTA,onResume:startService");
            }
            SkinRegistry.getInstance().register(this);
        }
    }

    @Override
    public void onSkinChanged(boolean flag) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResourceColors.unregister(this);
        ActivityTracker.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The restore runs only while bound and not leaving through back. The parent activity is
        // passed when there is one.
        if (bound && !backPressed) {
            if (getParent() == null) {
                SavePower.getInstance().restore(this, true, true);
            } else {
                SavePower.getInstance().restore(getParent(), true, true);
            }
        }
        if (bound) {
            // Clearing bound before unbinding lets the next power-save resume bind again.
            bound = false;
            if (getParent() != null) {
                unbindService(this.serviceConnection);
            } else {
                unbindService(this.serviceConnection);
            }
            unregisterReceiver(this.batteryReceiver);
        }
        // Skin unregistration runs on every pause, pairing with the registration in onResume.
        SkinRegistry.getInstance().unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            // Key code 4 is KEYCODE_BACK. The flag is read in onPause and reset in onResume, and
            // the key itself still goes to the base class.
            backPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
