/*
 * Refreshes the page-number display for any message, whatever its what value, as long as the
 * activity's page info view exists.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;

/**
 * 更新刷新页码
 */
class PageUpdateHandler extends Handler {
    final TextViewerActivity activity;

    PageUpdateHandler(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.pageInfoView != null) {
            activity.updatePageInfo();
        }
    }
}
