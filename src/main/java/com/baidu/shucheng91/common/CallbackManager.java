package com.baidu.shucheng91.common;

import android.os.Bundle;

/** Hands results (keyed by comment or chapter id) to the screen waiting for them. */
public final class CallbackManager {
    public interface Callback {
        void onCallback(String key, Bundle data);
    }

    private static final CallbackManager INSTANCE = new CallbackManager();
    private Callback callback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The screen waiting under key goes: results are no longer handed to it. */
    public synchronized void remove(String key) {
        callback = null;
    }

    public synchronized void post(String key, Bundle data) {
        if (callback != null) {
            callback.onCallback(key, data);
        }
    }
}
