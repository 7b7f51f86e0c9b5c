package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): a request from WeChat; getType() is its ConstantsAPI command. */
public abstract class BaseReq {
    public abstract int getType();
}
