package lib.app.util.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Values built into the APK (the manifest's application meta-data): token, channel, bundled offline book. */
public final class ApkInfoUtils {
    private static Bundle metaData;

    private ApkInfoUtils() {
    }

    /** Reads the values afresh (the app's start calls it). */
    public static synchronized void init(Context context) {
        metaData = read(context);
    }

    private static Bundle read(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The application meta-data value of the key as text, null when there is none. */
    public static String get(Context context, String key) {
        if (metaData == null) {
            init(context);
        }
        Object value = metaData.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public static String getApkToken(Context context) {
        return get(context, "APK_TOKEN");
    }

    public static String getChannel(Context context) {
        return get(context, "CHANNEL");
    }

    public static String getOfflineBookId(Context context) {
        return get(context, "OFFLINE_BOOK_ID");
    }

    public static String getOfflineBookSource(Context context) {
        return get(context, "OFFLINE_BOOK_SOURCE");
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
