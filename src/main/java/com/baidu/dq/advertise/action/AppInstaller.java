/*
 * Drives a download ad from click to install tracking. startDownload first launches the advertised
 * package if a launcher activity for it exists. If not, it reuses an already downloaded archive of
 * that package, or it starts a background download into the Download folder under FileUtil's
 * storage path and shows a progress notification. DownloadListener updates this object's shared
 * fields from the download thread and calls install on completion. install opens the system
 * package installer and posts message 1 to a main-looper DownloadHandler, which reports the
 * download and registers the ad with the package receiver. The constructor must have run
 * PackageReceiverRegistry.init before any getReceiver call made here.
 */
package com.baidu.dq.advertise.action;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.ui.DownloadNotification;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.FileUtil;
import com.baidu.dq.advertise.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 应用包安装助手 包含下载更新和下载进度的通知显示
 */
public class AppInstaller {
    /**
     * Set true only when a download starts, and set false again by DownloadListener on completion
     * or failure.
     */
    boolean downloading = false; // 标记是否正在下载
    public Context context;
    NotificationManager notificationManager = null;

    private DownloadNotification notificationBuilder = null;

    /**
     * Counts every progress callback, including the ones throttled away. Only DownloadListener
     * changes it.
     */
    Integer updateCount = 0;
    private File apkFile = null;
    private String apkName = ""; // apk名称
    int notificationId;
    /**
     * Starts at -5 so that a first progress of 0 already passes DownloadListener's check that
     * progress is at least 5 above the last shown value.
     */
    int lastProgress = -5;

    public AdData adInfo;

    /**
     * Bound to the main looper, so messages posted from the download thread are handled on the UI
     * thread.
     */
    private Handler handler = new DownloadHandler(AppInstaller.this, Looper.getMainLooper());

    public AppInstaller(Context context) {
        this.context = context;
        // 初始化安装广播
        PackageReceiverRegistry.getInstance().init(this.context);
    }

    public Boolean isDownloading() {
        return this.downloading;
    }

    /**
     * 下载并安装
     */
    public Boolean startDownload(Context activity, final AdData adInfo) {
        try {
            this.context = activity;
            this.adInfo = adInfo;
            // 初始化Notification
            initNotification(this.context);

            PackageManager pm = null;
            Boolean installed = false;

            /* 首先判断此应用有没有安装 */
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            pm = this.context.getPackageManager();
            // Lists launcher activities and compares each package with brandName, which
            // AdResponseParser filled from packageName.
            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 1);
            for (int i = 0; i < list.size(); i++) {
                String pname = list.get(i).activityInfo.applicationInfo.packageName;
                if (this.adInfo.brandName != null) {
                    if (pname.equals(this.adInfo.brandName)) {
                        Intent intentMainAdd = new Intent(Intent.ACTION_MAIN);
                        intentMainAdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentMainAdd.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentMainAdd.setPackage(this.adInfo.brandName);
                        intentMainAdd.setComponent(new ComponentName(list.get(i).activityInfo.packageName,
                                list.get(i).activityInfo.name));
                        this.context.startActivity(intentMainAdd);
                        return true;
                    }
                }

            }

            // The ad title is used as the file name, so it decides where the package is written.
            apkName = adInfo.title;

            File downloadDir = new File(FileUtil.getStoragePath() + "/Download/");
            File tmpApkFile = new File(FileUtil.getStoragePath() + "/Download/" + apkName);
            // Rejects titles that would resolve outside the Download folder, such as one starting
            // with "../".
            if (!isInsideDir(downloadDir, tmpApkFile)) {
                AdLogger.error("下载协议或下载信息有误 请检查", new IOException(apkName));
                return false;
            }

            if (!tmpApkFile.getParentFile().exists()) {
                tmpApkFile.getParentFile().mkdirs();
            }

            // An existing file whose archive names the ad's package is reused without downloading.
            // A file that cannot be read as an archive is deleted. A readable archive of another
            // package is left in place and is overwritten when the download writes to the same
            // path.
            if (tmpApkFile.exists()) {// 已有下载的文件 看包名是否一致
                try {
                    PackageInfo info = pm.getPackageArchiveInfo(tmpApkFile.getPath(),
                            PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        String pname = info.applicationInfo.packageName;
                        if (this.adInfo.brandName != null) {
                            if (pname.equals(this.adInfo.brandName)) {
                                installed = true;
                            }
                        }
                    } else {
                        // 删除不可用文件
                        FileUtil.deleteFile(tmpApkFile.getPath());
                    }

                } catch (Exception e) {
                    AdLogger.error("无法读取配置文件", e);
                }

            }

            apkFile = tmpApkFile;
            if (installed) {
                // 启动安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(tmpApkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);

                // Takes the package name from the archive itself so the pending ad matches the
                // package the system will report as installed.
                PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    this.adInfo.brandName = info.packageName;
                    PackageReceiverRegistry.getInstance().getReceiver().addPendingAd(this.adInfo);
                }

            } else {
                // 先进行下载
                adInfo.sourceName = tmpApkFile.getPath();
                this.downloading = true;
                // The millisecond clock is narrowed to int to give each download its own
                // notification id. DownloadListener uses the same id later to cancel it.
                notificationId = (int) System.currentTimeMillis();
                notificationManager.notify(notificationId, notificationBuilder.getNotification());
                // 启动下载
                DownloadStarter.start(adInfo.iconUrl, adInfo.sourceName,
                        new DownloadListener(AppInstaller.this));
                // 显示提示
                ToastUtil.show(this.context.getApplicationContext(), "开始下载应用");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            /* 记录下载协议有问题 */
            AdLogger.error("下载协议或下载信息有误 请检查", e);
        }

        return false;
    }

    /**
     * Called by DownloadListener on the download thread after the file is complete. Does nothing
     * if the file cannot be read as an archive. Otherwise it sets brandName and startTime on
     * adInfo before posting message 1, so DownloadHandler reports and registers the updated ad.
     */
    public void install() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // 设置下时间
                adInfo.brandName = info.packageName;
                adInfo.startTime = System.currentTimeMillis();
                Message mMessage = new Message();
                mMessage.what = 1;
                handler.sendMessage(mMessage);
            }

        } catch (Exception e) {
            AdLogger.error("安装出错", e);
        }
    }

    /**
     * Builds the notification only once per instance, on the first call. Later downloads on the
     * same instance reuse the builder and manager.
     */
    public void initNotification(final Context context) {
        if (notificationManager == null) {

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 生成通知实例
            notificationBuilder = new DownloadNotification(context);
            notificationBuilder.setTitle("为您下载应用");

            notificationBuilder.setWhen(System.currentTimeMillis());
            // The request code is the clock narrowed to int plus 10. The PendingIntent wraps an
            // empty Intent, so it only satisfies setContentIntent.
            PendingIntent pendingIntent = this.createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, context,
                    (int) System.currentTimeMillis() + 10);

            notificationBuilder.setContentIntent(pendingIntent);

            notificationBuilder.setText("下载进度");

            notificationBuilder.setProgress(100, 0, false);
        }
    }

    /**
     * Redraws the same notification id with the new percentage, for example "下载进度:40%" at 40.
     * Needs initNotification and startDownload to have set the builder, manager and id.
     */
    public void updateProgress(final int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setText("下载进度:" + progress + "%");

        notificationBuilder.setLatestEventInfo(context, "下载进度:" + progress, "下载进度:" + progress,
                notificationBuilder.getContentIntent());

        notificationManager.notify(notificationId, notificationBuilder.getNotification());

    }

    /**
     * Compares canonical paths and appends a separator to the base. For example, with base
     * /s/Download, /s/Download/a.apk matches, but /s/Downloads/a.apk does not, even though it
     * shares the same text prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public PendingIntent createPendingIntent(final int flag, final Context context, final int requestCode) {
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag);

        return pendingIntent;
    }

}
