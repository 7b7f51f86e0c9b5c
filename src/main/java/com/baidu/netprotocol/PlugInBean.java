package com.baidu.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's description of a plug-in: its downloadable packages.
 */
public class PlugInBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<PlugInData> dataList = new ArrayList<PlugInData>();

    public List<PlugInData> getDataList() {
        return dataList;
    }

    /** One package of a plug-in. */
    public static class PlugInData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String size;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
