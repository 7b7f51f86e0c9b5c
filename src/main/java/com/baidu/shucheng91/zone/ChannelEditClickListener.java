package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.view.View;

/** Opens the order screen with the chosen channels; a changed order reloads the list (result 1). */
final class ChannelEditClickListener implements View.OnClickListener {
    private final PyhChannelActivity activity;

    ChannelEditClickListener(PyhChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PyhEditActivity.class);
        intent.putExtra("edit_list", PyhChannelActivity.collectSelectedChannels(activity));
        activity.startActivityForResult(intent, 1);
    }
}
