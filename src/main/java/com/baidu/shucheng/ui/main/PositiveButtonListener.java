package com.baidu.shucheng.ui.main;

import android.content.SharedPreferences;

import com.duowan.mobile.netroid.Listener;

/** Answer of the old-"91"-data sync: once the server has it, the check stops. */
class PositiveButtonListener extends Listener<String> {
    final MainActivity activity;
    final SharedPreferences config;

    PositiveButtonListener(MainActivity activity, SharedPreferences config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSuccess(String response) {
        config.edit().putBoolean("isOld91Version", false).commit();
    }
}
