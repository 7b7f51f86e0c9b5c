package com.baidu.shucheng91.download;

/** How DownloadHelper fetches: plain GET. */
public enum DownloadConfig {
    get
}
