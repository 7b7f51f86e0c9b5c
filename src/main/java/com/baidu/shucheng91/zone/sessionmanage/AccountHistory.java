/*
 * Stores each login type's account list in preferences as one newline-joined string, under "type"
 * plus the type number.
 */
package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The accounts signed in before, newest first, kept per login type. */
public class AccountHistory {
    private static final String PREFS = "ACCOUNT_HISTORY";

    public List<String> loadAccounts(Context context, int loginType) {
        List<String> accounts = new ArrayList<String>();
        String saved = prefs(context).getString("type" + loginType, "");
        // Empty parts are skipped, so a missing entry, read as "", yields an empty list.
        for (String account : saved.split("\n")) {
            if (!TextUtils.isEmpty(account)) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public void saveAccount(Context context, int loginType, String account) {
        List<String> accounts = loadAccounts(context, loginType);
        // Removing first keeps each account once: with "b\na" stored, saving "a" stores "a\nb".
        accounts.remove(account);
        accounts.add(0, account);
        prefs(context).edit().putString("type" + loginType, TextUtils.join("\n", accounts)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
