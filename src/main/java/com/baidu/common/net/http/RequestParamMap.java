/*
 * Holds request parameters in insertion order and turns them into the form-encoded string that
 * HttpRequester uses for queries and POST bodies.
 */
package com.baidu.common.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request's parameters, in the order they were put. */
public class RequestParamMap extends LinkedHashMap<String, String> {

    /** name=value pairs joined by '&', URL-encoded as UTF-8. */
    String encode() {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : entrySet()) {
                // No '&' goes before the first pair.
                if (out.length() > 0) {
                    out.append('&');
                }
                // A null value encodes as empty, so {q="a b", n=null} gives "q=a+b&n=". An empty
                // map gives "".
                out.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
