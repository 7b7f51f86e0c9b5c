package com.baidu.shucheng91.zone.purchase;

import com.baidu.shucheng91.zone.state.ZoneStateManager;

import java.util.HashMap;
import java.util.Map;

/** The purchase mode chosen per book during this run; cleared when the home closes. */
public final class PurchaseModeStore extends ZoneStateManager {
    private static final PurchaseModeStore INSTANCE = new PurchaseModeStore();
    private final Map<String, Integer> modes = new HashMap<>();

    private PurchaseModeStore() {
    }

    public static PurchaseModeStore getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        modes.clear();
    }

    /** The auto-purchase state (SaleBean.getStatus) of a book and file type, as last told by the server. */
    public synchronized void saveStatus(String bookId, int type, int status) {
        modes.put(bookId + "_" + type, status);
    }

    public synchronized boolean hasMode(String bookId, int type) {
        return modes.containsKey(bookId + "_" + type);
    }

    public synchronized int getMode(String bookId, int type) {
        Integer mode = modes.get(bookId + "_" + type);
        return mode == null ? -1 : mode;
    }
}
