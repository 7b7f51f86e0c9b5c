/*
 * Turns relative paths into full request URLs against a server base read from a system property,
 * and appends the fixed common parameter to each. Every builder goes through getUrl, which adds
 * the base only to paths without an http or https scheme and then calls withQuery. withQuery picks
 * '?' or '&' depending on whether the URL already has a query. Book ids, chapter ids, search
 * words, sources and book names pass through encode as UTF-8; numbers are written as they are.
 */
package com.baidu.netprotocol.netreader;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Builds the server's URLs. The base address is the one setting "shucheng.server" (a system property).
 */
public class NetParameters {
    public static final String SERVER_PROPERTY = "shucheng.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /**
     * The property is read on every call, so a change affects only URLs built afterwards; when the
     * property is unset, the built-in default is used.
     */
    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /** A path is put on the server's base; every URL gets the common parameters. */
    public static String getUrl(String url) {
        // Null or empty input comes back unchanged, with no base and no common parameter added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // The slash is added only when missing: "book/x" and "/book/x" both become base +
            // "/book/x"; absolute URLs keep their own host.
            url = getServer() + (url.startsWith("/") ? "" : "/") + url;
        }
        // Example: "/free" becomes base + "/free?mt=4", and "/search?keyword=a" becomes base +
        // "/search?keyword=a&mt=4".
        return withQuery(url, "mt=4");
    }

    /** The url with the query part added after '?', or after '&' when it has a query already. */
    public static String withQuery(String url, String query) {
        // Example: withQuery("/a", "x=1") gives "/a?x=1", and withQuery("/a?y=2", "x=1") gives
        // "/a?y=2&x=1".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    public static String getPlugInUrl(int type) {
        return getUrl("/plugin/info?type=" + type);
    }

    public static String getSyncOld91DataUrl() {
        return getUrl("/sync/old91data");
    }

    /** Answers with the newest version's name (empty when there is none). */
    public static String getUpdateCheckUrl(String version) {
        return getUrl("/update/check?version=" + version);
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
        // An empty or null word gives the bare search page instead of an empty keyword parameter.
        return getUrl(TextUtils.isEmpty(word) ? "/search" : "/search?keyword=" + encode(word));
    }

    public static String getWebBookCommentUrl(String bookName) {
        return getUrl("/book/comment?bookname=" + encode(bookName));
    }

    /** The batch offers of a book (restype: file type). */
    public static String getBatchPurchaseModeUrl(String href, String bookId) {
        // Without an href the default batch path is used; the book id goes onto whichever path is
        // chosen before getUrl adds the base and the common parameter.
        return getUrl(withQuery(TextUtils.isEmpty(href) ? "/book/batchpurchasemode" : href, "bookid=" + encode(bookId)));
    }

    public static String getDiscountSumPriceUrl(String href, String bookId, int bookType, int count, boolean fromCurrent) {
        // fromCurrent is sent as 1 or 0; href must not be null here, because withQuery calls
        // indexOf on it.
        return getUrl(withQuery(href, "bookid=" + encode(bookId) + "&booktype=" + bookType
                + "&count=" + count + "&fromcurrent=" + (fromCurrent ? 1 : 0)));
    }

    public static String getDiscountBatchPurchaseUrl(String href) {
        return getUrl(href);
    }

    /** Page pageIndex (from 1) of a book's chapter list. */
    public static String getChapterListUrl(String bookId, int pageIndex, int pageSize, int order) {
        return getUrl("/book/chapters?bookid=" + encode(bookId) + "&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&order=" + order);
    }

    public static String getChapterDownloadUrl(String bookId, String chapterId) {
        return getUrl("/book/chapter?bookid=" + encode(bookId) + "&chapterid=" + encode(chapterId));
    }

    /**
     * A null value encodes as an empty parameter, and if the UTF-8 encoding is rejected the catch
     * returns "", so callers never see an exception.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
