/*
 * Restores the saved reading position for the viewer. It loads a history record, applies its path,
 * location, section and offset if one exists, then tells the activity that history is ready.
 */
package com.baidu.shucheng91.bookread.text;

import com.nd.android.pandareaderlib.util.Logger;

class HistoryRestoreRunnable implements Runnable {
    final ViewerActivity activity;

    HistoryRestoreRunnable(ViewerActivity activity2) {
        activity = activity2;
    }

    @Override
    public void run() {
        try {
            HistoryRecord bookmark = activity.loadHistory();
            if (bookmark != null) {
                activity.restoreHistory(bookmark.path, bookmark.location, bookmark.section, bookmark.offset);
                Logger.info("history: " + bookmark.location + " ," + bookmark.offset);
            }
            // This call runs even when there is no history. If loading or restoring throws, the
            // Throwable is logged and this call is skipped.
            activity.onHistoryReady();
        } catch (Throwable e) {
            Logger.debug(e);
        }
    }
}
