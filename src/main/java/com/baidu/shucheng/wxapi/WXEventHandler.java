/*
 * Handles WeChat request and response callbacks for WXEntryActivity. Requests of type 3 and 4 go
 * to the activity's hooks. A response shows a toast chosen by its error code, and on success it
 * sends the coin request if sharing is available. After every response, including null, it
 * restores the orientation and schedules the activity to close after 300 ms.
 */
package com.baidu.shucheng.wxapi;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.share.ShareHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;

class WXEventHandler implements IWXAPIEventHandler {
    
    final WXEntryActivity activity;
    
    WXEventHandler(WXEntryActivity activity) {
        this.activity = activity;
    }
    
        @Override
        public void onReq(BaseReq req) {
            if (req != null) {
                switch (req.getType()) {
                case 3:// 微信请求获取消息
                activity.onAppRequest();
                    break;
                case 4:// 微信请求显示消息
                    // The type code alone does not guarantee the class, so the cast is guarded.
                    if (req instanceof ShowMessageFromWX.Req) {
                        activity.handleShowMessage((ShowMessageFromWX.Req) req);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            if (resp != null) {
                switch (resp.errCode) {
                case -4:// auth denied
                    ToastUtil.showResource(2131493333);
                    break;
                case -2:// user cancel
                    ToastUtil.showResource(2131493332);
                    break;
                case 0:// send success
                     {
                        // When sharing is unavailable the user sees a message and no coin request
                        // is sent.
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
            // Runs after every response, null included, so the entry screen is always scheduled to
            // close.
            DensityUtil.restoreOrientation(activity);
            // Message 0 makes ShareFinishHandler finish this activity and then the share screen.
            activity.finishHandler.sendEmptyMessageDelayed(0, 300);
        }
}
