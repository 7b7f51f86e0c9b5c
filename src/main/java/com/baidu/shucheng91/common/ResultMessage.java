package com.baidu.shucheng91.common;

/** Outcome of a request: result code 0 is success. */
public class ResultMessage {
    private final int resultCode;

    public ResultMessage(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
