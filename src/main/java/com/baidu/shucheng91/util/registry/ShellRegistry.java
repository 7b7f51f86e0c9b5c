package com.baidu.shucheng91.util.registry;

import android.app.Activity;

/** Where the home shell reports that it runs; nothing asks for it back, so nothing is kept. */
public final class ShellRegistry {
    private static final ShellRegistry INSTANCE = new ShellRegistry();

    public static ShellRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
    }
}
