package com.baidu.shucheng91.bookread.vipimage;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** 0: the image can't be decoded: a toast; the viewer closes when it shows nothing yet, else keeps the image shown. */
class UiHandler extends Handler {
    private final VipImage activity;

    UiHandler(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.hideWaiting();
            ToastUtil.show(R.string.vipImage_label_pictureCanNotEncode);
            if (activity.imageView == null || activity.imageView.getImage() == null) {
                activity.finish();
            } else {
                activity.ready = false;
            }
        }
    }
}
