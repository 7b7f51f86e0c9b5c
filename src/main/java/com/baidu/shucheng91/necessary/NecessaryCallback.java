package com.baidu.shucheng91.necessary;

/** Told once the necessary items have been asked for. */
public interface NecessaryCallback {
    void onChecked();
}
