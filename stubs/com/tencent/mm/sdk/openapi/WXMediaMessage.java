package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): a message for WeChat, here a web page with its title and text. */
public final class WXMediaMessage {
    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
