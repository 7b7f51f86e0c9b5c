/*
 * Runs the check request on its own thread, then posts the answer to the main looper. There
 * deliver compares it with this version, shows a toast with the outcome if asked, and calls each
 * listener. The listener list is guarded by the object's lock, and destroy empties it, so a check
 * still in flight notifies nobody.
 */
package com.baidu.shucheng91.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.common.ToastUtil;
import com.nd.android.pandareaderlib.util.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's server for the newest version (the answer's body is its name, empty when there is
 * none) and tells the listeners whether it differs from this one.
 */
public class UpdateChecker {
    private final boolean showResult;
    private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();
    /**
     * Bound to the main looper, so listeners and toasts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UpdateChecker(boolean showResult) {
        this.showResult = showResult;
    }

    /** No checker in lite mode. showResult: toast the outcome (a check the user asked for). */
    public static UpdateChecker create(Activity activity, boolean showResult, boolean background) {
        // Version info must be set up before startCheck reads the version name.
        VersionInfo.init(activity);
        // Callers need a null check before addListener or startCheck.
        return UserStateManager.getInstance().isLiteMode() ? null : new UpdateChecker(showResult);
    }

    public synchronized void addListener(UpdateListener listener) {
        // Null and duplicate listeners are ignored, so each one is told once per check.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String newest = fetch(NetParameters.getUpdateCheckUrl(VersionInfo.versionName));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(newest);
                    }
                });
            }
        }, "update_check").start();
    }

    private void deliver(String newest) {
        // A null or empty answer, as after a failed fetch, means no update. Any name unequal to
        // this version counts as one, e.g. 5.2.0 against 5.1.0.
        boolean hasUpdate = !TextUtils.isEmpty(newest) && !newest.equals(VersionInfo.versionName);
        if (showResult) {
            ToastUtil.showToast(hasUpdate ? text(R.string.home_update_found, newest)
                    : text(R.string.about_latest_version, VersionInfo.versionName));
        }
        List<UpdateListener> copy;
        synchronized (this) {
            // Copied under the lock so listeners may add or destroy during the loop without a
            // concurrent modification.
            copy = new ArrayList<UpdateListener>(listeners);
        }
        for (UpdateListener listener : copy) {
            listener.onUpdateChecked(hasUpdate, newest);
        }
    }

    private static String text(int resId, String arg) {
        return com.baidu.shucheng91.ApplicationInit.appContext.getString(resId, arg);
    }

    /** The answer's body, trimmed; null when the server can't be reached. */
    private static String fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as no answer.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decoded as UTF-8 and trimmed, so a trailing newline doesn't make the name differ.
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public synchronized void destroy() {
        listeners.clear();
    }
}
