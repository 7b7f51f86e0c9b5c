/*
 * Parses the recommendations JSON with org.json into name and href pairs; parse never throws and
 * never returns null.
 */
package com.baidu.netprotocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Books recommended with the one being read: {"data": [{"name": ..., "href": ...}]}. */
public class RecommendBean {
    private final ArrayList<RecommendData> data = new ArrayList<>();

    public static RecommendBean parse(String json) {
        RecommendBean bean = new RecommendBean();
        try {
            // A missing or non-array "data" gives null, which the loop condition treats as no
            // items.
            JSONArray items = new JSONObject(json).optJSONArray("data");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                // optString gives an empty string for a missing key, so neither field is ever
                // null.
                bean.data.add(new RecommendData(o.optString("name"), o.optString("href")));
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON or a non-object element at index 2, drops the
            // items already added, so the result is all or nothing.
            bean.data.clear();
        }
        return bean;
    }

    public ArrayList<RecommendData> getData() {
        return data;
    }

    public static class RecommendData {
        public final String name;
        public final String href;

        public RecommendData(String name, String href) {
            this.name = name;
            this.href = href;
        }
    }
}
