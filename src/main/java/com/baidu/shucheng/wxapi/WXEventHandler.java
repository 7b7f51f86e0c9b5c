package com.baidu.shucheng.wxapi;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.share.ShareHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;

/**
 * Handles WeChat requests and responses. Every response ends by scheduling this activity to close.
 */
class WXEventHandler implements f {
    
    final WXEntryActivity activity;
    
    WXEventHandler(WXEntryActivity activity) {
        this.activity = activity;
    }
    
        @Override
        public void a(a_2 req) {
            if (req != null) {
                // Request types other than 3 and 4 are ignored.
                switch (req.a()) {
                case 3:// 微信请求获取消息
                activity.onAppRequest();
                    break;
                case 4:// 微信请求显示消息
                    if (req instanceof m) {
                        activity.handleShowMessage((m) req);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public void a(b_2 resp) {
            if (resp != null) {
                // Any result code not listed falls through to a generic message.
                switch (resp.a) {
                case -4:// auth denied
                    ToastUtil.showResource(2131493333);
                    break;
                case -2:// user cancel
                    ToastUtil.showResource(2131493332);
                    break;
                case 0:// send success
                     {
                        // On success, the reward request is sent only when ShareHelper reports
                        // available; otherwise a message is shown instead.
                        if (!ShareHelper.isAvailable()) {
                            ToastUtil.showShort(ApplicationInit.appContext.getResources()
                                    .getString(2131493238));
                        } else {
                            String url = NetParameters.getShareGetCoinUrl();
                            ShareHelper.request(url);
                        }
                    }
                    break;
                default:
                    ToastUtil.showResource(2131493334);
                    break;
                }
            }
            // Runs even for a null response, so the activity is always scheduled to close.
            DensityUtil.reset(activity);
            // Message 0 finishes this activity, and ShareFinishHandler closes the share screen 300
            // ms after that.
            activity.finishHandler.sendEmptyMessageDelayed(0, 300);
        }
}
