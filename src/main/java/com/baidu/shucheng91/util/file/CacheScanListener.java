package com.baidu.shucheng91.util.file;

/** Progress of a walk that deletes files. */
public interface CacheScanListener {
    void onStart();

    /** A file of size bytes was deleted. */
    void onProgress(String name, long size);

    void onFinish();
}
