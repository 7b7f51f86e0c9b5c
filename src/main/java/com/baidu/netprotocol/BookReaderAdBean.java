package com.baidu.netprotocol;

import org.json.JSONObject;

/** The reader's ad as the server sends it: {"imgUrl", "url", "deepLink"}; null when the text is no JSON. */
public class BookReaderAdBean {
    private String imageUrl;
    private String url;
    private String deepLink;

    public static BookReaderAdBean getIns(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            BookReaderAdBean bean = new BookReaderAdBean();
            bean.imageUrl = obj.optString("imgUrl");
            bean.url = obj.optString("url");
            bean.deepLink = obj.optString("deepLink");
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
