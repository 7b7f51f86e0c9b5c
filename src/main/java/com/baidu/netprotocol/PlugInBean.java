/*
 * Holds a plug-in description that NdDataHelper reads from the server's JSON with Gson, which
 * fills the private fields by name: a list of packages, each with name, package name, remark,
 * download and icon addresses, size and type. Apart from used, every value is set only by that
 * read.
 */
package com.baidu.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's description of a plug-in: its downloadable packages.
 */
public class PlugInBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list; NdDataHelper treats a null or empty list as no plug-in and keeps
     * nothing.
     */
    private final List<PlugInData> dataList = new ArrayList<PlugInData>();

    public List<PlugInData> getDataList() {
        return dataList;
    }

    /** One package of a plug-in. */
    public static class PlugInData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String size;

        private String name;

        private String packageName;

        private String remark;

        private String downloadUrl;

        private String iconUrl;

        /** 1 a native library, 3 an apk. */
        private int type;

        /**
         * transient keeps used out of Java serialization, and Gson skips transient fields by
         * default, so it is false after every read.
         */
        private transient boolean used;

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getRemark() {
            return remark;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getType() {
            return type;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public String getSize() {
            return size;
        }
    }
}
