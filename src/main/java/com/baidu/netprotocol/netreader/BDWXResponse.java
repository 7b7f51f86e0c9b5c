package com.baidu.netprotocol.netreader;

import org.json.JSONObject;

/** A server response: {"code": 0, "result": ...}; code 0 is success. */
public class BDWXResponse {
    private int code = -1;
    private String result;

    public BDWXResponse() {
    }

    public BDWXResponse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            code = o.optInt("code", -1);
            result = o.has("result") ? o.get("result").toString() : null;
        } catch (Exception e) {
            code = -1;
        }
    }

    /** The answer as the server's bytes (UTF-8), for DataPullover. */
    public BDWXResponse(byte[] data) {
        this(new String(data, java.nio.charset.StandardCharsets.UTF_8));
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
