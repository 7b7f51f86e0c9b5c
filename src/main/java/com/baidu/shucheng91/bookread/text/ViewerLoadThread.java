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
            // Exceptions are only logged. Errors still propagate.
            handler.activity.loadContent();
        } catch (Exception e) {
            LogUtils.error("ViewerActivity", "Thread Exception", e);
        }
    }
}
