package com.nd.analytics.obf;

import android.content.Context;

import com.nd.analytics.CustomParamBuilder;

/** Stand-in for the 91Analytics SDK's shared settings (SDK not served). */
public class AnalyticsConfig {
    public static Context appContext;
    public static int appId;
    public static String appKey;
    public static long continuousSessionMillis = 30 * 1000;
    public static boolean reportStartupOnlyOnceADay;
    public static String uid;
    public static CustomParamBuilder customParamBuilder = new CustomParamBuilder();
}
