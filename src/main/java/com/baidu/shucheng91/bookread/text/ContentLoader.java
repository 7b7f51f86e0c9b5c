/*
 * Loads a book's reader off the UI thread by creating the text reader from the activity's document
 * and then reporting to the UI handler. A failure finishes the activity and suppresses the
 * first-load message, while message 105 is sent either way.
 */
package com.baidu.shucheng91.bookread.text;

class ContentLoader implements Runnable {
    final TextViewerActivity activity;

    ContentLoader(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        boolean success = true;
        // 10 is Process.THREAD_PRIORITY_BACKGROUND, so the parsing yields to the UI thread.
        android.os.Process.setThreadPriority(10);
        if (activity.bookLoader != null) {
            try {
                if (!activity.isOnlineBook()) {
                    activity.textReader = activity.bookLoader.getDocument().createReader();
                } else {
                    activity.textReader = activity.bookLoader.getDocument().createReader();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.finish();
                success = false;
            }
        }
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(105);
        }

        // firstLoad is cleared here, so message 1 goes out only after the first successful load.
        if (success && activity.firstLoad) {
            activity.firstLoad = false;

            if (activity.uiHandler != null) {
                activity.uiHandler.sendEmptyMessage(1);
            }
        }
    }
}
