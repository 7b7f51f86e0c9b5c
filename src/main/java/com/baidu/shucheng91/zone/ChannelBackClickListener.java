/*
 * Forwards a click to PyhChannelActivity.saveAndExit; apart from that activity, the listener keeps
 * no state.
 */
package com.baidu.shucheng91.zone;

import android.view.View;

final class ChannelBackClickListener implements View.OnClickListener {
    private final PyhChannelActivity activity;

    ChannelBackClickListener(PyhChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndExit();
    }
}
