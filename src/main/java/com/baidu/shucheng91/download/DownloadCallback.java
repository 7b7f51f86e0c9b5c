package com.baidu.shucheng91.download;

import android.os.IInterface;

/** Hears how the download service's tasks go; taskType is the DownloadData type, id the task's id. */
public interface DownloadCallback extends IInterface {
    void onStarted(int taskType, String id);

    void onFinished(int taskType, String id);

    void onSpeedUpdate(int taskType, String id, long speed, long remainTime);

    void onStopped(int taskType, String id);

    void onSizeUpdate(int taskType, String id, long size);

    /** progress in per mille. */
    void onProgress(int taskType, String id, int progress);

    void onQueued(int taskType, String id);

    void onCancelled(int taskType, String id);

    void onIdle();
}
