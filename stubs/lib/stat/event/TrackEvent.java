package lib.stat.event;

/** Stand-in for the event-statistics SDK (lib.stat.event, not served): the events the app reports. */
public enum TrackEvent {
    APP_START
}
