package com.baidu.shucheng91.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.ToastUtil;

/** The daily sign-in reminder: on the first start of a day the user is told to sign in. */
final class ItemClickListener {
    private ItemClickListener() {
    }

    static void start() {
        SharedPreferences prefs = ApplicationInit.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        if (!today.equals(prefs.getString("sign_reminder_day", null))) {
            prefs.edit().putString("sign_reminder_day", today).apply();
            ToastUtil.show(R.string.home_sign_reminder);
        }
    }
}
