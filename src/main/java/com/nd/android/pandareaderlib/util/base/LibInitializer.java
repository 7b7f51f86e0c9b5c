package com.nd.android.pandareaderlib.util.base;

import com.nd.android.pandareaderlib.util.AppEnvironment;

/** Marks the reader library ready once the host has set its environment. */
public final class LibInitializer {
    private static boolean initialized;

    private LibInitializer() {
    }

    public static synchronized void init() {
        initialized = AppEnvironment.getContext() != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
