package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not served): the app sends a message to a WeChat friend or to moments. */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
