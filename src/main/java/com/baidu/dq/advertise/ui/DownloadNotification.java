/*
 * Holds the fields of a download notification and turns them into a Notification on the
 * low-importance channel that it registers when constructed. Callers set the title, text, time,
 * tap intent and progress in any order, then call getNotification. The class itself does not post
 * the notification.
 */
package com.baidu.dq.advertise.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/** The download-progress notification of an ad's app; each getNotification() builds it anew. */
public class DownloadNotification {
    /**
     * This string is both the channel id and the channel's visible name.
     */
    private static final String CHANNEL = "ad_download";
    private final Context context;
    private CharSequence title;
    private CharSequence text;
    private long when;
    private PendingIntent contentIntent;
    private int max;
    private int progress;
    private boolean indeterminate;

    public DownloadNotification(Context context) {
        this.context = context;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not make a second channel, so building
        // several of these objects is harmless.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public void setContentIntent(PendingIntent intent) {
        contentIntent = intent;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    /**
     * Max 0, progress 0 and not indeterminate make the builder show no progress bar.
     */
    public void setProgress(int max, int progress, boolean indeterminate) {
        this.max = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
    }

    public void setLatestEventInfo(Context context, CharSequence title, CharSequence text, PendingIntent intent) {
        this.title = title;
        this.text = text;
        contentIntent = intent;
    }

    public Notification getNotification() {
        // Every call reads the current fields. The time stays 0 until setWhen is called.
        return new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title).setContentText(text).setWhen(when).setContentIntent(contentIntent)
                .setProgress(max, progress, indeterminate).build();
    }
}
