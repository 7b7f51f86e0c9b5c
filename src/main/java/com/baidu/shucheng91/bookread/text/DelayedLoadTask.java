/*
 * A PostTask that calls the activity's loadContent and prints any exception instead of passing it
 * on to the poster.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.payment.PostTask;

class DelayedLoadTask extends PostTask {
    final TextViewerActivity activity;

    DelayedLoadTask(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.loadContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
