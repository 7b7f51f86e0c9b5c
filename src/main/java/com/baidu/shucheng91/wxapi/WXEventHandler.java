package com.baidu.shucheng91.wxapi;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's requests and answers: a request for content (3) opens the book picker, a request to
 * show a message (4) needs nothing; every answer is told to the user and the screen then closes.
 */
class WXEventHandler implements IWXAPIEventHandler {
    final WXEntryActivity activity;

    WXEventHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReq(BaseReq req) {
        if (req == null) {
            return;
        }
        if (req.getType() == 3) {
            WXEntryActivity.access$400(activity);
        } else if (req.getType() == 4) {
            WXEntryActivity.access$500();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case 0:
                    ToastUtil.showResource(com.baidu.shucheng91.R.string.share_success);
                    break;
                case -2:
                    ToastUtil.showResource(2131493332);
                    break;
                case -4:
                    ToastUtil.showResource(2131493333);
                    break;
                default:
                    ToastUtil.showResource(2131493334);
                    break;
            }
        }
        activity.handler.sendEmptyMessageDelayed(0, 300);
    }
}
