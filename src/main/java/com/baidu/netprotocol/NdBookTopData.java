package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the readers' ranking: the paging record, then a count and one record per reader. */
public class NdBookTopData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public BaseNdData.Pagination pageInfo;
    public ArrayList<Entry> entryList;

    public NdBookTopData(byte[] data) {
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
            entry.userId = reader.readString();
            entry.nickName = reader.readString();
            entry.headImgUrl = reader.readString();
            entry.point = reader.readString();
            entry.readerHeroUrl = reader.readString();
            entry.actionUrl = reader.readString();
            entryList.add(entry);
            reader.recordEnd();
        }
    }

    /** A reader: name, picture, points and the icon of his level (readerHeroUrl). */
    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String userId, nickName, headImgUrl, point, readerHeroUrl, actionUrl;

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Entry && userId != null && userId.equals(((Entry) obj).userId);
        }

        @Override
        public int hashCode() {
            return userId == null ? 0 : userId.hashCode();
        }
    }
}
