package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): WeChat's answer; errCode 0 ok, -2 cancelled, -4 denied. */
public class BaseResp {
    public int errCode;
}
