package com.baidu.shucheng91.wxapi;

import com.baidu.shucheng91.ApplicationInit;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Sharing to WeChat friends or moments is offered only when the WeChat app is there. */
public final class WeixinHelper {
    private static WeixinHelper instance;
    private final IWXAPI api;

    private WeixinHelper() {
        api = WXAPIFactory.createWXAPI(ApplicationInit.appContext, WXConfig.APP_ID);
        api.registerApp(WXConfig.APP_ID);
    }

    public static synchronized WeixinHelper getInstance() {
        if (instance == null) {
            instance = new WeixinHelper();
        }
        return instance;
    }

    public boolean canShareToFriend() {
        return api.isWXAppInstalled();
    }

    public boolean canShareToTimeline() {
        return api.isWXAppInstalled();
    }
}
