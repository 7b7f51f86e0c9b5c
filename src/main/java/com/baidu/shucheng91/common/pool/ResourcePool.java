package com.baidu.shucheng91.common.pool;

/** A viewer's cache of decoded resources; nothing is put in it yet, so closing the viewer frees nothing. */
public class ResourcePool {
    public void stopAll() {
    }

    public void clearCache() {
    }

    public void release() {
    }
}
