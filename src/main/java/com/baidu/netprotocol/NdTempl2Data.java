package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of a template-2 list: the paging record, then a count and one record per row (cover, six texts, link). */
public class NdTempl2Data extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public BaseNdData.Pagination pageInfo;
    public ArrayList<Entry> entryList;

    public NdTempl2Data(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        if (data == null) {
            return;
        }
        NetReader reader = new NetReader(data);
        boolean ok = reader.headCheck();
        resultState = reader.getResult();
        if (!ok) {
            errMsg = reader.getErrorMsg();
            return;
        }
        reader.recordBegin();
        pageInfo = new BaseNdData.Pagination();
        pageInfo.recordNum = reader.readInt();
        pageInfo.pageSize = reader.readInt();
        pageInfo.pageIndex = reader.readInt();
        pageInfo.pageNum = reader.readInt();
        reader.recordEnd();
        entryList = new ArrayList<Entry>();
        for (int i = 0, count = reader.readInt(); i < count; i++) {
            reader.recordBegin();
            Entry entry = new Entry();
            entry.imageUrl = reader.readString();
            entry.ctt_1 = reader.readString();
            entry.ctt_2 = reader.readString();
            entry.ctt_3 = reader.readString();
            entry.ctt_4 = reader.readString();
            entry.ctt_5 = reader.readString();
            entry.ctt_6 = reader.readString();
            entry.actionUrl = reader.readString();
            entryList.add(entry);
            reader.recordEnd();
        }
    }

    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String imageUrl, ctt_1, ctt_2, ctt_3, ctt_4, ctt_5, ctt_6, actionUrl;
    }
}
