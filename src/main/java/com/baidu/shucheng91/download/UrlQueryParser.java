package com.baidu.shucheng91.download;

import android.content.ContentValues;
import android.net.Uri;

/** Reads the query parameters of an address. */
public class UrlQueryParser {

    /** The parameters after '?', decoded; null when there is no address. */
    public static ContentValues parse(String url) {
        if (url == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        int q = url.indexOf('?');
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }
}
