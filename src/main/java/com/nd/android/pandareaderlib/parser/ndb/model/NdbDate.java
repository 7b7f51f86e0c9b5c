package com.nd.android.pandareaderlib.parser.ndb.model;

/** The issue of an NDB book its reading progress is kept under (key: path and issue date). */
public class NdbDate {
    private final String key;

    public NdbDate(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
