package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/** One page of a list: the paging record, then a count and one record per entry. */
public abstract class NdPageData<E> extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public BaseNdData.Pagination pageInfo;
    public ArrayList<E> entryList;

    public NdPageData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        NetReader reader = readHead(data);
        if (reader == null) {
            return;
        }
        reader.recordBegin();
        pageInfo = new BaseNdData.Pagination();
        pageInfo.recordNum = reader.readInt();
        pageInfo.pageSize = reader.readInt();
        pageInfo.pageIndex = reader.readInt();
        pageInfo.pageNum = reader.readInt();
        reader.recordEnd();
        int count = reader.readInt();
        entryList = new ArrayList<E>();
        for (int i = 0; i < count; i++) {
            reader.recordBegin();
            entryList.add(readEntry(reader));
            reader.recordEnd();
        }
    }

    /** Reads one entry's fields; its record is opened and closed around. */
    abstract E readEntry(NetReader reader);
}
