package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): WeChat asks the app for a message to send. */
public final class GetMessageFromWX {
    private GetMessageFromWX() {
    }

    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return 3;
        }
    }
}
