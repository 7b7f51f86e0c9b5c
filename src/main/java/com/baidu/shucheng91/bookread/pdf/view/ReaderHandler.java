package com.baidu.shucheng91.bookread.pdf.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 3123: show the controls again (after a resume while they were shown).
 */
class ReaderHandler extends Handler {

    final PdfViewActivity activity;

    ReaderHandler(PdfViewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3123 && !activity.isFinishing()) {
            activity.showControls();
        }
    }
}
