/*
 * On each click that DensityUtil.isClickAllowed lets through, keyed by this view's hash with a
 * window of 200, it posts UI messages 6 and then 2, which the handler receives in that order.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

class RefreshClickListener implements View.OnClickListener {
    final TextViewerActivity activity;

    RefreshClickListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (DensityUtil.isClickAllowed(v.hashCode(), 200)) {
            activity.uiHandler.sendEmptyMessage(6);
            activity.uiHandler.sendEmptyMessage(2);
        }
    }
}
