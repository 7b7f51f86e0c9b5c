/*
 * Handles the server reply to a code request from the phone number activity; the waiting indicator
 * is hidden first, on both the reply and the error path.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;

import com.baidu.netprotocol.SendVerificationCodeData;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The code was sent: the next screen takes the code; otherwise the server's reason is shown. */
class PhoneSendCodeCallback implements PullListener<SendVerificationCodeData> {
    private final InputPhoneNumberActivity activity;

    PhoneSendCodeCallback(InputPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, SendVerificationCodeData data, PullRequest request) {
        activity.hideWaiting();
        // Result state 10000 with a positive code opens the code check activity. The number is
        // read from the field again and trimmed, so an edit made meanwhile changes what is passed
        // on.
        if (data != null && data.resultState == 10000 && data.code > 0) {
            Intent intent = new Intent(activity, CheckPhoneNumberActivity.class);
            intent.putExtra("phoneNumber", activity.phoneInput.getText().toString().trim());
            intent.putExtra("checktype", activity.checkType);
            intent.putExtra("bindLocationId", activity.bindLocationId);
            intent.putExtra("sendState", data.code);
            intent.putExtra("nextSendTime", data.nextSendTime);
            intent.putExtra("message", data.message);
            activity.startActivity(intent);
        } else if (data != null && data.resultState == 10000) {
            activity.onSendCodeResult(data.code, data.message);
        } else {
            ToastUtil.showResource(R.string.verification_code_net_weak);
        }
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        ToastUtil.showResource(R.string.verification_code_net_weak);
    }
}
