package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;

/** One page of the readers' ranking: the paging record, then a count and one record per reader. */
public class NdBookTopData extends NdPageData<NdBookTopData.Entry> {
    private static final long serialVersionUID = 1L;

    public NdBookTopData(byte[] data) {
        super(data);
    }

    @Override
    Entry readEntry(NetReader reader) {
        Entry entry = new Entry();
        entry.userId = reader.readString();
        entry.nickName = reader.readString();
        entry.headImgUrl = reader.readString();
        entry.point = reader.readString();
        entry.readerHeroUrl = reader.readString();
        entry.actionUrl = reader.readString();
        return entry;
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
