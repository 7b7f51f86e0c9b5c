package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;

/** A page of a template-2 list: the paging record, then a count and one record per row (cover, six texts, link). */
public class NdTempl2Data extends NdPageData<NdTempl2Data.Entry> {
    private static final long serialVersionUID = 1L;

    public NdTempl2Data(byte[] data) {
        super(data);
    }

    @Override
    Entry readEntry(NetReader reader) {
        Entry entry = new Entry();
        entry.imageUrl = reader.readString();
        entry.ctt_1 = reader.readString();
        entry.ctt_2 = reader.readString();
        entry.ctt_3 = reader.readString();
        entry.ctt_4 = reader.readString();
        entry.ctt_5 = reader.readString();
        entry.ctt_6 = reader.readString();
        entry.actionUrl = reader.readString();
        return entry;
    }

    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String imageUrl, ctt_1, ctt_2, ctt_3, ctt_4, ctt_5, ctt_6, actionUrl;
    }
}
