package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): WeChat asks the app to show a message. */
public final class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return 4;
        }
    }
}
