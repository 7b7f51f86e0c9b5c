package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Context;
import android.text.TextUtils;

/** Keeps what a sign-in used: the name, or else the phone number, in the history of the app's own accounts (type 5). */
public class SessionHelper {

    public static void saveLoginInfo(Context context, String name, String password, String phoneNumber) {
        String account = TextUtils.isEmpty(name) ? phoneNumber : name;
        if (!TextUtils.isEmpty(account)) {
            new AccountHistory().saveAccount(context, 5, account);
        }
    }
}
