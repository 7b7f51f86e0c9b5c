package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;

/** One page of the user's orders: the paging record, then a count and one record per order. */
public class NdLeyinOrderData extends NdPageData<NdLeyinOrderData.Entry> {
    private static final long serialVersionUID = 1L;

    public NdLeyinOrderData(byte[] data) {
        super(data);
    }

    @Override
    Entry readEntry(NetReader reader) {
        Entry entry = new Entry();
        entry.orderId = reader.readString();
        entry.name = reader.readString();
        entry.info = reader.readString();
        entry.time = reader.readString();
        entry.ActionUrl = reader.readString();
        entry.ndActionName = reader.readString();
        entry.ndAction = reader.readString();
        return entry;
    }

    /** An order: ActionUrl opens it, ndAction is the link of its button (named ndActionName). */
    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String orderId, name, info, time, ActionUrl, ndActionName, ndAction;

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Entry && orderId != null && orderId.equals(((Entry) obj).orderId);
        }

        @Override
        public int hashCode() {
            return orderId == null ? 0 : orderId.hashCode();
        }
    }
}
