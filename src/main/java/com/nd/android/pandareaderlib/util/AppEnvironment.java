package com.nd.android.pandareaderlib.util;

import android.content.Context;

/** The host app's context and kind, given to the reader library at start. */
public final class AppEnvironment {
    private static Context context;
    private static int appType;

    private AppEnvironment() {
    }

    public static void init(Context ctx, int type) {
        context = ctx;
        appType = type;
    }

    public static Context getContext() {
        return context;
    }
}
