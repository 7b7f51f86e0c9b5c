package com.baidu.shucheng91.zone.ndaction;

/** Hears on the main thread whether a server action (NdActionDispatcher.executeAction) was done. */
public interface ActionResultListener {
    void onActionSuccess(NdActionData data);

    void onActionFail(NdActionData data);
}
