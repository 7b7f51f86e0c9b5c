/*
 * Hides the waiting display on every answer and on every error, then passes the outcome to the
 * activity's onLoginResult; the last argument is always false here.
 */
package com.baidu.shucheng91.zone.account;

import android.text.TextUtils;

import com.baidu.netprotocol.BindingPhoneNumberData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The number is bound: the result page tells the gift; otherwise the reason is shown. */
class BindPhoneCallback implements PullListener<BindingPhoneNumberData> {
    private final CheckPhoneNumberActivity activity;

    BindPhoneCallback(CheckPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, BindingPhoneNumberData data, PullRequest request) {
        activity.hideWaiting();
        if (data != null && data.resultState == 10000 && data.modifyState) {
            // On success the gift coin text is preferred; when it is empty, the server's message
            // is used.
            activity.onLoginResult(true, TextUtils.isEmpty(data.giftCoinMessage) ? data.message : data.giftCoinMessage,
                    null, false);
        } else {
            // The failure text is null with no data, message when the state is 10000 but nothing
            // was modified, and errMsg otherwise.
            activity.onLoginResult(false, null, data == null ? null : data.resultState == 10000 ? data.message : data.errMsg,
                    false);
        }
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        activity.onLoginResult(false, null, null, false);
    }
}
