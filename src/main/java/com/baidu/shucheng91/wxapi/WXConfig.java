package com.baidu.shucheng91.wxapi;

/** The app's id as registered with WeChat. */
public final class WXConfig {
    public static final String APP_ID = "wx_shucheng";

    private WXConfig() {
    }
}
