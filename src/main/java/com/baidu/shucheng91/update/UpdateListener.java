package com.baidu.shucheng91.update;

/** Told the result of an update check; version is the newest one the server names. */
public interface UpdateListener {
    void onUpdateChecked(boolean hasUpdate, String version);
}
