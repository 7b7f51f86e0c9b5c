package com.baidu.shucheng91.bookread.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

/** The books whose next chapters are bought automatically ("auto_buy_books" preferences, one entry per id). */
public class AutoBuyRecorder {

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("auto_buy_books", Context.MODE_PRIVATE);
    }

    /** Records the book with its name, type and the link that opened it. */
    public static void record(String id, String name, int type, String ndaction) {
        if (id == null || ApplicationInit.appContext == null) {
            return;
        }
        prefs().edit().putString(id, type + "\n" + name + "\n" + ndaction).apply();
    }
}
