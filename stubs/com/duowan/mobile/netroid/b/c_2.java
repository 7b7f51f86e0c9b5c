package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

/** Stand-in for the Netroid HTTP library's StringRequest (shrunk name b.c_2): the answer as text. */
public class c_2 extends Request<String> {
    public c_2(String url, Listener<String> listener) {
        super(url, listener);
    }

    @Override
    protected String parse(byte[] body, String charset) throws Exception {
        return new String(body, charset);
    }
}
