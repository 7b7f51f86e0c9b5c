package com.nd.analytics.obf;

import android.content.Context;

import java.util.Map;

/** Stand-in for the 91Analytics SDK's engine (SDK not served): reports nothing. */
public class AnalyticsEngine {
    public void init() {
    }

    public String getChannel() {
        return "";
    }

    public void accumulateEvent(Context context, int moduleId, int eventId, String label) {
    }

    public void reportEvent(Context context, int moduleId, int eventId, String category,
            Map<String, String> property, String propertyName) {
    }

    public void startSession(Context context) {
    }

    public void stopSession(Context context) {
    }

    public void reportStartup(Context context) {
    }
}
