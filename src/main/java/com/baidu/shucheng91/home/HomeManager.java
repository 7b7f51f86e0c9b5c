package com.baidu.shucheng91.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.shucheng91.util.DensityUtil;

/** The "come back" reminder that BaseActivity.resetPreferences sets when the user leaves the app. */
public final class HomeManager {
    static final String ACTION_REPEAT = "com.baidu.shucheng91.RepeatNotificationReceiver.RepeatNotification";

    private HomeManager() {
    }

    /** The user is back: the reminder is dropped. */
    public static void cancelRepeatNotification() {
        Context context = DensityUtil.getAppContext();
        Intent intent = new Intent(ACTION_REPEAT);
        intent.putExtra("notification_flag", 1);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);
            sender.cancel();
        }
    }
}
