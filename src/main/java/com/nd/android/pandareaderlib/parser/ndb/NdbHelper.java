package com.nd.android.pandareaderlib.parser.ndb;

/**
 * Process-wide NDB state.
 */
public class NdbHelper {

    /** Drops the opened documents; called when the app closes. */
    public static void release() {
        NdbDocument.clearCache();
    }
}
