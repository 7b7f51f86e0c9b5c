package com.baidu.shucheng91.common.pool;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** A viewer's cache of decoded resources; released when the viewer closes. */
public class ResourcePool {
    private final Map<Object, Object> cache = new HashMap<>();
    private boolean stopped;

    public synchronized void stopAll() {
        stopped = true;
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public synchronized void clearCache() {
        for (Object value : cache.values()) {
            if (value instanceof Bitmap && !((Bitmap) value).isRecycled()) {
                ((Bitmap) value).recycle();
            }
        }
        cache.clear();
    }

    public synchronized void release() {
        cache.clear();
    }
}
