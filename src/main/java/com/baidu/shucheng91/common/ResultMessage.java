package com.baidu.shucheng91.common;

/** Outcome of a request: result code 0 is success. */
public class ResultMessage {
    private final int resultCode;
    private String url;

    public ResultMessage(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getCode() {
        return resultCode;
    }

    /** The address the server's answer points to (a download), null when none. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
