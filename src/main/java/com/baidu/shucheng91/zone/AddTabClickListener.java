package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.view.View;

/** The "+" after the tabs opens the channel list, where channels are chosen and ordered. */
final class AddTabClickListener implements View.OnClickListener {
    private final PyhActivity activity;

    AddTabClickListener(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PyhChannelActivity.class));
    }
}
