package com.baidu.shucheng91.zone.ndaction;

/** Hears from the actions an NdActionHandler runs: their data, a retry, a reset. */
public interface NdActionListener {
    void onDataReceived(Object data);

    void retry();

    void onReset();
}
