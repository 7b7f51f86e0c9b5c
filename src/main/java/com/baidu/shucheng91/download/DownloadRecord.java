package com.baidu.shucheng91.download;

import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

/** What a bound client holds of DownloadManagerService: the callbacks told about its tasks. */
public class DownloadRecord extends Binder {
    private final List<DownloadCallback> callbacks = new ArrayList<DownloadCallback>();

    public synchronized void register(DownloadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    synchronized List<DownloadCallback> getCallbacks() {
        return new ArrayList<DownloadCallback>(callbacks);
    }
}
