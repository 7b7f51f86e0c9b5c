package com.baidu.shucheng91;

/** Whether the app has started far enough for its stores to be touched. */
public class AppStatus {
    private static final AppStatus instance = new AppStatus();

    public static AppStatus getInstance() {
        return instance;
    }

    public boolean isReady() {
        return ApplicationInit.appContext != null;
    }
}
