/*
 * Reads a book's batch offers from JSON with org.json into a status and two lists of SaleInfo, one
 * per array key. getIns builds a fresh bean, fills both lists through read and returns it whole or
 * not at all. The lists are handed out directly, so callers share them with the bean. An offer's
 * id, name, discount and chapter count are fixed, while type and href can be changed, and the copy
 * constructor makes a separate offer to change.
 */
package com.baidu.netprotocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The batch offers of a book: {"status", "pandamulitywmlinfo":[offer...], "custommulitywmlinfo":[offer...]},
 * an offer being {"id","name","type","discount","href","surpluschpcount"}.
 */
public class SaleBean {
    private int status;
    private final ArrayList<SaleInfo> pandaList = new ArrayList<>();
    private final ArrayList<SaleInfo> customList = new ArrayList<>();

    /** The offers in a response's result; null when it cannot be read. */
    public static SaleBean getIns(String json) {
        try {
            JSONObject o = new JSONObject(json);
            SaleBean bean = new SaleBean();
            // A missing status reads as 0.
            bean.status = o.optInt("status");
            // A missing array leaves its list empty rather than null.
            read(o.optJSONArray("pandamulitywmlinfo"), bean.pandaList);
            read(o.optJSONArray("custommulitywmlinfo"), bean.customList);
            return bean;
        } catch (Exception e) {
            // Invalid JSON or a non-object element fails the whole parse, so no partly filled bean
            // is returned.
            return null;
        }
    }

    private static void read(JSONArray a, ArrayList<SaleInfo> list) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject s = a.getJSONObject(i);
            // Missing keys take defaults: id, name and href become an empty string, type 0,
            // discount "-1" and surpluschpcount -1; for example {"id":"7","name":"x"} gives type
            // 0, discount "-1", href "" and a count of -1.
            list.add(new SaleInfo(s.optString("id"), s.optString("name"), s.optInt("type"), s.optString("discount", "-1"),
                    s.optString("href"), s.optLong("surpluschpcount", -1)));
        }
    }

    /** Auto-purchase state of the book: 0 off, 1 on, 2 not offered. */
    public int getStatus() {
        return status;
    }

    public ArrayList<SaleInfo> getPandaMulityWMLInfoList() {
        return pandaList;
    }

    public ArrayList<SaleInfo> getCustomMulityWMLInfoList() {
        return customList;
    }

    /** One offer: a name, a discount ("-1" none), its purchase href, and how many chapters are left to buy. */
    public static class SaleInfo {
        private final String id;
        private final String name;
        private int type;
        private final String discount;
        private String href;
        private final long surplusChpCount;

        public SaleInfo(String id, String name, int type, String discount, String href, long surplusChpCount) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.discount = discount;
            this.href = href;
            this.surplusChpCount = surplusChpCount;
        }

        /**
         * Copies all six values, so setType or setHref on the copy leaves the original offer
         * unchanged.
         */
        public SaleInfo(SaleInfo other) {
            this(other.id, other.name, other.type, other.discount, other.href, other.surplusChpCount);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public long getSurplusChpCount() {
            return surplusChpCount;
        }
    }
}
