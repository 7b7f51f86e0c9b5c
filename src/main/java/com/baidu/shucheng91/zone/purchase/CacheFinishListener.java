package com.baidu.shucheng91.zone.purchase;

/** Told when a batch download has written all its chapters. */
public interface CacheFinishListener {
    void onCacheFinished();
}
