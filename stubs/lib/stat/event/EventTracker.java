package lib.stat.event;

import android.content.Context;

/** Stand-in for the event-statistics SDK (lib.stat.event, not served): reports nothing. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void onEvent(TrackEvent event) {
    }

    public static void start(Context context) {
    }
}
