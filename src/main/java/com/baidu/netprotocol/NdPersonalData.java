/*
 * Parses the profile answer after the reply head: nickname, gender code, avatar address and
 * phone-binding hint, then a count and one record per personal page. Each page record is opened
 * and closed around its six fields, so the field order here must match the server's order exactly;
 * one read too many or too few shifts every later value.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's profile and the list of personal pages (favourites, payments, ...) the server offers. */
public class NdPersonalData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public String nickName, userHeadImgUrl, bindMobileTips;
    public int usexy;
    public ArrayList<Entry> entryList;

    public NdPersonalData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        NetReader reader = readHead(data);
        // When readHead gives null the method returns before anything is set, leaving entryList
        // and the strings null, so callers must check for null.
        if (reader == null) {
            return;
        }
        nickName = reader.readString();
        // Kept as the raw int; NdDataConst.USexy.toUSexy maps 0, 1 and 2 and turns any other value
        // into SECRET.
        usexy = reader.readInt();
        userHeadImgUrl = reader.readString();
        bindMobileTips = reader.readString();
        int count = reader.readInt();
        entryList = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            reader.recordBegin();
            Entry entry = new Entry();
            entry.alias = reader.readString();
            entry.title = reader.readString();
            entry.href = reader.readString();
            // from maps 0 to auto, 1 to temp1 and 2 to temp2; an index outside 0..2, such as 5 or
            // -1, falls back to auto instead of throwing.
            entry.templet = Entry.Templet.from(reader.readInt());
            entry.iconResURL = reader.readString();
            entry.noCount = reader.readInt();
            entryList.add(entry);
            reader.recordEnd();
        }
    }

    /** One personal page: alias names its MetaDetail.Meta, href the address of its data. */
    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Templet {
            auto, temp1, temp2;

            static Templet from(int i) {
                return i >= 0 && i < values().length ? values()[i] : auto;
            }
        }

        public String alias, title, href, iconResURL;
        public Templet templet = Templet.auto;
        /**
         * -1 means no local icon resource; parseData never sets it.
         */
        public int iconResId = -1;
        public int noCount;
    }
}
