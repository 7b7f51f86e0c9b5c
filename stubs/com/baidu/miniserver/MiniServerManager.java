package com.baidu.miniserver;

import android.app.Activity;

/** Stand-in for the Baidu mini-game server SDK (com.baidu.miniserver, not served): opens nothing. */
public final class MiniServerManager {
    private static final MiniServerManager INSTANCE = new MiniServerManager();

    private MiniServerManager() {
    }

    public static MiniServerManager getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String url, int type) {
    }
}
