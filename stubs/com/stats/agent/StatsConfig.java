package com.stats.agent;

import android.content.Context;

/** Stand-in for the statistics agent SDK (com.stats.agent, not served): its settings. */
public class StatsConfig {
    public StatsConfig(Context context, String packageName, String channel) {
    }
}
