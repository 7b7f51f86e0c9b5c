package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK (not served): WeChat is never installed and nothing is sent; an intent from WeChat is
 * read as the SDK reads it (command type, answer code) and handed to the handler.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int command = intent.getIntExtra("_wxapi_command_type", 0);
                if (command == 3 || command == 4) {
                    handler.onReq(command == 3 ? new GetMessageFromWX.Req() : new ShowMessageFromWX.Req());
                    return true;
                }
                if (command == 2) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                    handler.onResp(resp);
                    return true;
                }
                return false;
            }
        };
    }
}
