/*
 * Closes the viewer when a load failure is posted as a message. It may show an error toast first,
 * then always dismisses the loading indicator and finishes the activity.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng.ui.common.ToastUtil;

class ErrorHandler extends Handler {
    final ViewerActivity activity;

    ErrorHandler(ViewerActivity activity2) {
        activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes -3 and -2 show the same long toast. Any other code closes the viewer without a
        // message.
        switch (msg.what) {
            case -3:
                ToastUtil.showLongResource(2131492999);
                break;
            case -2:
                ToastUtil.showLongResource(2131492999);
                break;
        }
        activity.dismissLoading();
        activity.finish();
    }
}
