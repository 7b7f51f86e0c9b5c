package com.baidu.shucheng.net.request;

import android.content.Context;

import com.duowan.mobile.netroid.ae;

/** Makes the netroid request queue; a null thread count takes the default. */
public class NetQueueFactory {
    private static final int DEFAULT_THREADS = 2;

    public static ae create(Context context, Integer threads) {
        return new ae(threads == null ? DEFAULT_THREADS : threads);
    }
}
