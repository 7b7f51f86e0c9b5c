package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): the address of a shared web page. */
public final class WXWebpageObject {
    public String webpageUrl;
}
