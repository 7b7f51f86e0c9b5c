package com.stats.agent;

/** Stand-in for the statistics agent SDK (com.stats.agent, not served): sends nothing. */
public final class StatsAgent {
    private StatsAgent() {
    }

    public static void init(StatsConfig config) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void onEvent(android.content.Context context, String eventId, String label) {
    }
}
