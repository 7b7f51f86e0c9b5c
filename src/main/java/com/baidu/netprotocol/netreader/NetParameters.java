package com.baidu.netprotocol.netreader;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Builds the server's URLs. The base address is the one setting "shucheng.server" (a system property).
 */
public class NetParameters {
    public static final String SERVER_PROPERTY = "shucheng.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /** A path is put on the server's base; every URL gets the common parameters. */
    public static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = getServer() + (url.startsWith("/") ? "" : "/") + url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "mt=4";
    }

    public static String getSyncOld91DataUrl() {
        return getUrl("/sync/old91data");
    }

    public static String getBookStoreTabsUrl() {
        return getUrl("/bookstore/tabs");
    }

    public static String getSignInUrl() {
        return getUrl("/user/signin");
    }

    public static String getRecommendUrl() {
        return getUrl("/user/recommend");
    }

    public static String getShareGetCoinUrl() {
        return getUrl("/share/getcoin");
    }

    public static String getChapterBuyUrl(String bookId, String chapterId) {
        return getUrl("/book/buychapter?bookid=" + encode(bookId) + "&chapterid=" + encode(chapterId));
    }

    public static String getSlidAdUrl(String href) {
        return getUrl(href);
    }

    public static String getBookInnerUrl(String source, String bookId) {
        return getUrl("/book/inner?bookid=" + encode(bookId) + "&source=" + encode(source));
    }

    public static String getBookDetailWebUrl(String bookId) {
        return getUrl("/book/detail?bookid=" + encode(bookId));
    }

    public static String getWebFreeUrl() {
        return getUrl("/free");
    }

    public static String getSearchUrl(String word) {
        return getUrl(TextUtils.isEmpty(word) ? "/search" : "/search?keyword=" + encode(word));
    }

    public static String getWebBookCommentUrl(String bookName) {
        return getUrl("/book/comment?bookname=" + encode(bookName));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
