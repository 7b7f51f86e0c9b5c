package com.baidu.shucheng91.zone.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

import java.util.HashMap;
import java.util.Map;

/** The order the user gave the channels (PYH_CHANNEL_SORT: channel id to place, 1 the first). */
public final class ChannelOrderStore {
    private ChannelOrderStore() {
    }

    public static Map<String, Integer> loadOrders() {
        SharedPreferences prefs = ApplicationInit.appContext.getSharedPreferences("PYH_CHANNEL_SORT",
                Context.MODE_PRIVATE);
        Map<String, Integer> orders = new HashMap<String, Integer>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                orders.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return orders;
    }

    /** The channel's saved place; a channel without one goes after all placed ones. */
    public static int getOrder(Map<String, Integer> orders, String id, boolean selected) {
        Integer order = orders == null || id == null ? null : orders.get(id);
        return order != null ? order : (selected ? 1000 : 2000);
    }

    public static void setTitle(ChannelItem item, String caption) {
        item.name = caption == null ? "" : caption.trim();
    }
}
