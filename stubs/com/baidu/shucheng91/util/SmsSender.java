package com.baidu.shucheng91.util;

import android.app.Application;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Stand-in for the SMS payment sender (billing is not rebuilt): no message is sent; each part's sent
 * intent is answered with a failure, so nothing is ever paid.
 */
public final class SmsSender {
    private static SmsSender instance;

    private SmsSender() {
    }

    public static synchronized SmsSender getInstance(Application application) {
        if (instance == null) {
            instance = new SmsSender();
        }
        return instance;
    }

    public void send(String phone, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, int state) {
        for (PendingIntent sent : sentIntents) {
            try {
                sent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
