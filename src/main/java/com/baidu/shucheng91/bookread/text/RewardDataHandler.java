/*
 * Takes the reward screen's user info on the main looper and hides the waiting view first. A
 * missing or failed result shows an error toast and closes the screen. A good one is stored, then
 * the views are built.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdRewardInfoData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

/** With the user's info loaded the screen is built; without it the screen closes. */
class RewardDataHandler extends Handler {
    private final ReWardActivity activity;

    RewardDataHandler(ReWardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideWaiting();
        NdRewardInfoData info = (NdRewardInfoData) msg.obj;
        // Only a result state of 10000 counts as success; a null info falls back to the
        // hasten_load_fail text.
        if (info == null || info.resultState != 10000) {
            ToastUtil.showMessage(info == null ? null : info.errMsg, R.string.hasten_load_fail);
            activity.finish();
            return;
        }
        activity.userInfo = info;
        activity.initView();
    }
}
