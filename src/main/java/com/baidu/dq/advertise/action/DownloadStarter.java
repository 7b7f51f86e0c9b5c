/*
 * Runs a FileDownloader for the given address and save path on a new thread, so start returns at
 * once and all callbacks arrive on that thread.
 */
package com.baidu.dq.advertise.action;

/**
 * 下载开启类 通过传入的url和savePath，以及下载回调接口开始下载文件
 * 
 */
public class DownloadStarter {

    public static void start(String address, String savePath, DownloadCallback listener) {
        FileDownloader runnable = new FileDownloader(address, savePath, listener);
        Thread thread = new Thread(runnable);
        thread.start();
    }
}
