package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

/** The filters a search can be narrowed by: groups (title, single or multiple choice) of choices. */
public class NdSearchFilterData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public ArrayList<SearchFilter> searchFilters;

    public NdSearchFilterData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        NetReader reader = readHead(data);
        if (reader == null) {
            return;
        }
        searchFilters = new ArrayList<SearchFilter>();
        for (int i = 0, count = reader.readInt(); i < count; i++) {
            reader.recordBegin();
            SearchFilter filter = new SearchFilter();
            filter.title = reader.readString();
            filter.selectModel = reader.readInt() == 1 ? NdDataConst.SelectModel.RADIO : null;
            filter.displayModel = reader.readInt();
            filter.searchFilterInfos = new ArrayList<SearchFilterInfo>();
            for (int j = 0, infos = reader.readInt(); j < infos; j++) {
                reader.recordBegin();
                SearchFilterInfo info = new SearchFilterInfo();
                info.name = reader.readString();
                info.href = reader.readString();
                info.isSelected = reader.readInt() == 1;
                filter.searchFilterInfos.add(info);
                reader.recordEnd();
            }
            searchFilters.add(filter);
            reader.recordEnd();
        }
    }

    /** A group of choices; selectModel RADIO allows one choice, null any number. */
    public static class SearchFilter implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public NdDataConst.SelectModel selectModel;
        /** 1 draws the choices as framed buttons, else as plain words. */
        public int displayModel;
        public ArrayList<SearchFilterInfo> searchFilterInfos;
    }

    /** A choice: href is the query part it adds to the search address. */
    public static class SearchFilterInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name, href;
        public boolean isSelected;
    }
}
