package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the user's favourites: the paging record, then a count and one record per entry. */
public class NdFavoriteData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public BaseNdData.Pagination pageInfo;
    public ArrayList<Entry> entryList;

    public NdFavoriteData(byte[] data) {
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
            entry.id = reader.readString();
            entry.name = reader.readString();
            entry.author = reader.readString();
            entry.imgUrl = reader.readString();
            entry.actionUrl = reader.readString();
            entry.time = reader.readString();
            entryList.add(entry);
            reader.recordEnd();
        }
    }

    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id, name, author, imgUrl, actionUrl, time;

        /** Entries are the same favourite when their ids match. */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof Entry && id != null && id.equals(((Entry) obj).id);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
