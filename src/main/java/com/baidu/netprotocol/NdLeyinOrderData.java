package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the user's orders: the paging record, then a count and one record per order. */
public class NdLeyinOrderData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public BaseNdData.Pagination pageInfo;
    public ArrayList<Entry> entryList;

    public NdLeyinOrderData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        if (data == null) {
            return;
        }
        NetReader reader = new NetReader(data);
        if (!reader.headCheck()) {
            resultState = reader.getResult();
            errMsg = reader.getErrorMsg();
            return;
        }
        resultState = reader.getResult();
        reader.recordBegin();
        pageInfo = new BaseNdData.Pagination();
        pageInfo.recordNum = reader.readInt();
        pageInfo.pageSize = reader.readInt();
        pageInfo.pageIndex = reader.readInt();
        pageInfo.pageNum = reader.readInt();
        reader.recordEnd();
        int count = reader.readInt();
        entryList = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            reader.recordBegin();
            Entry entry = new Entry();
            entry.orderId = reader.readString();
            entry.name = reader.readString();
            entry.info = reader.readString();
            entry.time = reader.readString();
            entry.ActionUrl = reader.readString();
            entry.ndActionName = reader.readString();
            entry.ndAction = reader.readString();
            entryList.add(entry);
            reader.recordEnd();
        }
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
