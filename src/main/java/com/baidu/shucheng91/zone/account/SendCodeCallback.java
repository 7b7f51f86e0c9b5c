/*
 * Handles the server reply to a repeated code request on the check-phone activity. The waiting
 * indicator is hidden first; a result state of 10000 then hands the code, next send time and
 * message to the activity.
 */
package com.baidu.shucheng91.zone.account;

import com.baidu.netprotocol.SendVerificationCodeData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** A new code was asked for: the countdown starts again, or the reason is shown. */
class SendCodeCallback implements PullListener<SendVerificationCodeData> {
    private final CheckPhoneNumberActivity activity;

    SendCodeCallback(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, SendVerificationCodeData data, PullRequest request) {
        activity.hideWaiting();
        if (data != null && data.resultState == 10000) {
            activity.updateSendState(data.code, data.nextSendTime, data.message);
        } else {
            // Any other outcome shows the server's errMsg, or the weak-network string when the
            // reply or errMsg is null or empty, as on a failed request.
            activity.showRetryError(data == null || data.errMsg == null || data.errMsg.length() == 0
                    ? activity.getString(R.string.verification_code_net_weak) : data.errMsg);
        }
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        activity.showRetryError(activity.getString(R.string.verification_code_net_weak));
    }
}
