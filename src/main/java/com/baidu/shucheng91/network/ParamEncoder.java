package com.baidu.shucheng91.network;

import java.io.UnsupportedEncodingException;

/** A form body "name=value&name=value" in UTF-8; values go as the caller encoded them. */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static byte[] encode(NameValuePair... pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair.name).append('=').append(pair.value == null ? "" : pair.value);
        }
        return sb.toString().getBytes("UTF-8");
    }
}
