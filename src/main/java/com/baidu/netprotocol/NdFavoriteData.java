package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;

/** One page of the user's favourites: the paging record, then a count and one record per entry. */
public class NdFavoriteData extends NdPageData<NdFavoriteData.Entry> {
    private static final long serialVersionUID = 1L;

    public NdFavoriteData(byte[] data) {
        super(data);
    }

    @Override
    Entry readEntry(NetReader reader) {
        Entry entry = new Entry();
        entry.id = reader.readString();
        entry.name = reader.readString();
        entry.author = reader.readString();
        entry.imgUrl = reader.readString();
        entry.actionUrl = reader.readString();
        entry.time = reader.readString();
        return entry;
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
