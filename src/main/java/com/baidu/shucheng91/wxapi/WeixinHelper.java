package com.baidu.shucheng91.wxapi;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.share.common.ShareData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/** Sharing to WeChat friends or moments is offered only when the WeChat app is there; WeChat answers to WXEntryActivity. */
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

    /** Hands the page (address, title, description) to WeChat for a friend or for moments; false when WeChat took nothing. */
    public boolean share(ShareData data, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = data.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = data.getTitle();
        message.description = data.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
