package com.baidu.shucheng91.common;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.shucheng91.bookread.ndb.entity.Magazine;

/** Reads store links: the book a link names, and links made absolute on the server. */
public class UrlHelper {

    /** The book named by the link's bookid, bookname and booktype parameters. */
    public static Magazine parseBook(String url) {
        Magazine magazine = new Magazine();
        magazine.setUrl(url);
        magazine.setBookId(param(url, "bookid"));
        magazine.setBookName(param(url, "bookname"));
        try {
            magazine.setBookType(Integer.parseInt(param(url, "booktype")));
        } catch (NumberFormatException e) {
            magazine.setBookType(0);
        }
        return magazine;
    }

    /** A comic link: as a book, with the comic id (comicid, else bookid). */
    public static Magazine parseComic(String url) {
        Magazine magazine = parseBook(url);
        String comicId = param(url, "comicid");
        magazine.setComicId(comicId != null ? comicId : magazine.getBookId());
        return magazine;
    }

    /** A link's address with quotes dropped and a bare path put on the server. */
    public static String resolveUrl(String url) {
        return UrlBuilder.normalizeUrl(url);
    }

    /** A page address as the web screen loads it: resolved, with the common parameters. */
    public static String processUrl(String url) {
        return UrlBuilder.appendCommonParams(resolveUrl(url));
    }

    /** The query parameter, its name matched without regard to case; null when absent. */
    static String param(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return null;
        }
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }
}
