package com.baidu.shucheng91.bookread.text;

import android.text.TextUtils;

import com.baidu.netprotocol.NdMyUrgeInfoData;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;

/** Reads the urge info from the screen's action URL and hands it (null on failure) to its handler. */
class HastenLoadThread extends Thread {
    private final HastenActivity activity;

    HastenLoadThread(HastenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NdMyUrgeInfoData data = null;
        String target = UrlBuilder.build(activity.url);
        byte[] bytes = TextUtils.isEmpty(target) ? null : DataPullover.read(target, null);
        if (bytes != null) {
            try {
                data = new NdMyUrgeInfoData(bytes);
            } catch (Exception e) {
                data = null;
            }
        }
        activity.handler.obtainMessage(0, data).sendToTarget();
    }
}
