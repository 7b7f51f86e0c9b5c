package com.baidu.shucheng.ui.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.util.file.FileHelper;

/** The splash handler: when the splash time is up (what 0) it makes the data files, then the home follows. */
class DialogCancelListener extends Handler {
    final MainActivity activity;

    DialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            new CreateFileTask(this, FileHelper.TYPE_NO_MEDIA).execute();
        }
    }
}
