package com.baidu.shucheng.ui.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows ToastUtil's toasts on the main thread, whichever thread asked. */
class ToastHandler extends Handler {
    ToastHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ToastParams) {
            ToastUtil.displayToast((ToastParams) msg.obj);
        }
    }
}
