package com.baidu.shucheng91.zone.state;

import com.baidu.shucheng91.zone.purchase.PurchaseModeStore;

/** What the store zone keeps for the run: the purchase mode chosen per book. */
public abstract class ZoneStateManager {

    public static ZoneStateManager getInstance() {
        return PurchaseModeStore.getInstance();
    }

    public abstract void clear();

    /** Forgets it all, as when the home closes. */
    public final void reset() {
        clear();
    }
}
