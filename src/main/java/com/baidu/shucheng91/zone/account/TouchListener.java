package com.baidu.shucheng91.zone.account;

import android.os.CountDownTimer;
import android.view.View;

import com.baidu.shucheng.R;

/** Counts down until a new code may be asked for, showing the seconds left; then offers the resend. */
class TouchListener extends CountDownTimer {
    private final CheckPhoneNumberActivity activity;

    TouchListener(CheckPhoneNumberActivity activity, long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.hintCenter.setText(activity.getString(R.string.countdown_seconds, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        activity.countdownView.setVisibility(View.GONE);
        activity.resendCode.setEnabled(true);
        activity.localHint.setVisibility(View.VISIBLE);
        activity.bottomView.setVisibility(View.VISIBLE);
    }
}
