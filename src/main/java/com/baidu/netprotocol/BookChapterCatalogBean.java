/*
 * Parses the chapter count from a catalogue JSON string into a bean that is never null.
 */
package com.baidu.netprotocol;

import org.json.JSONObject;

/** A page of an online book's chapter catalogue; pageinfo.recordnum is the chapter count. */
public class BookChapterCatalogBean {
    private PageInfo pageinfo = new PageInfo();

    public static BookChapterCatalogBean getIns(String json) {
        BookChapterCatalogBean bean = new BookChapterCatalogBean();
        try {
            // A missing pageinfo keeps the default of 0, and optInt gives 0 when recordnum is
            // absent. Text that is not JSON, or null, lands in the catch and also yields 0.
            JSONObject info = new JSONObject(json).optJSONObject("pageinfo");
            if (info != null) {
                bean.pageinfo.recordnum = info.optInt("recordnum");
            }
        } catch (Exception e) {
            bean.pageinfo.recordnum = 0;
        }
        return bean;
    }

    public PageInfo getPageinfo() {
        return pageinfo;
    }

    public static class PageInfo {
        int recordnum;

        public int getRecordnum() {
            return recordnum;
        }
    }
}
