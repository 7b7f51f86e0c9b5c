package com.baidu.shucheng91.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A connection to DownloadManagerService: hands over its DownloadRecord, null once it is gone. */
public abstract class DownloadServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onConnected(service instanceof DownloadRecord ? (DownloadRecord) service : null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onConnected(null);
    }

    protected abstract void onConnected(DownloadRecord record);
}
