package com.baidu.netprotocol;

import com.google.gson.Gson;

import java.util.List;

/** The server's list of recommendations ({"list":[{title, content, href, urltype}, ...]}). */
public class SlideRecommandBean {
    private List<RecommandEntry> list;

    public static SlideRecommandBean parse(String json) {
        return new Gson().fromJson(json, SlideRecommandBean.class);
    }

    public List<RecommandEntry> getList() {
        return list;
    }

    public static class RecommandEntry {
        private String title;
        private String content;
        private String href;
        /** 0: href is a path on the server (NetParameters.getSlidAdUrl); else a full address. */
        private int urltype;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHref() {
            return href;
        }

        public int getUrlType() {
            return urltype;
        }
    }
}
