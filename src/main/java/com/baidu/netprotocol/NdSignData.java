package com.baidu.netprotocol;

/** The server's answer to a sign-in: status 0 signed now (count: the days in a row), 1 already signed today. */
public class NdSignData {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
