package com.nd.analytics;

/** Stand-in for the 91Analytics SDK's settings (SDK not served): the app's id and key. */
public class NdAnalyticsSettings {
    private int appId;
    private String appKey;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
