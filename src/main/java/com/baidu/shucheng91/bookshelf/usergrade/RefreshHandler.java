package com.baidu.shucheng91.bookshelf.usergrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1001, posted on each resume: the sign button shows whether today is signed. */
class RefreshHandler extends Handler {

    private final UserGradeActivity activity;

    RefreshHandler(UserGradeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001 && !activity.isFinishing()) {
            activity.signedToday = LayerCallback2.isSignedToday(activity);
            activity.updateSignButton(activity.signedToday);
        }
    }
}
