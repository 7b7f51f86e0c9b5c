package com.nd.android.pandareaderlib.parser.ndb;

/**
 * Process-wide NDB state.
 */
public class NdbHelper {

    /** A shelf opening starts with no documents left open from before. */
    public static void init(android.content.Context context) {
        NdbDocument.clearCache();
    }

    /** Drops the opened documents; called when the app closes. */
    public static void release() {
        NdbDocument.clearCache();
    }
}
