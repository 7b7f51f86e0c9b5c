package com.baidu.shucheng91.bookread.text;

import android.os.Process;

import com.baidu.shucheng91.util.LogUtils;

class ViewerLoadThread extends Thread {
    final ViewerHandler handler;

    ViewerLoadThread(ViewerHandler handler2) {
        handler = handler2;
    }

    @Override
    public void run() {
        // Priority 10 is Android's background thread priority.
        Process.setThreadPriority(10);
        try {
            // An exception is reported as a failed load (message -3 closes the viewer). Errors still propagate.
            handler.activity.loadContent();
        } catch (Exception e) {
            LogUtils.error("ViewerActivity", "Thread Exception", e);
            handler.activity.errorHandler.sendEmptyMessage(-3);
        }
    }
}
