/*
 * Dispatches viewer messages for the activity. Every message is dropped while the activity's
 * stopped flag is null or true. Code 1 checks whether loading has finished, code 2 starts a
 * ViewerLoadThread that calls loadContent on a separate thread, and other codes go to
 * handleViewerMessage.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.File;

class ViewerHandler extends Handler {
    final ViewerActivity activity;

    ViewerHandler(ViewerActivity activity2) {
        activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.stopped != null) {
            // The stopped check is made while holding the flag object's own monitor.
            synchronized (activity.stopped) {
                if (activity.stopped.booleanValue()) {
                    return;
                }
            }
            switch (msg.what) {
                case 1:
                    try {
                        // An opened book only hides the loading indicator. With no book open, an
                        // empty or missing path closes the viewer, while an existing file leaves
                        // the indicator showing.
                        if (activity.hasOpenedBook()) {
                            activity.dismissLoading();
                        } else if (TextUtils.isEmpty(activity.filePath) || !new File(activity.filePath).exists()) {
                            activity.dismissLoading();
                            activity.finish();
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                        activity.dismissLoading();
                        ToastUtil.showLong(activity.getString(2131492999));
                        activity.finish();
                    }
                    return;
                case 2:
                    new ViewerLoadThread(this).start();
                    return;
                default:
                    activity.handleViewerMessage(msg.what, msg.obj, msg.getData());
                    return;
            }
        }
    }

}
