/*
 * Lets a download report its progress as a percentage, its completion, or a failure message.
 */
package com.baidu.dq.advertise.action;

/**
 * 下载过程回调函数
 * 
 */
public interface DownloadCallback {
    void onComplete();

    void onProgress(int progress);

    void onFailure(String message);
}
