/*
 * Closes SavePowerActivity when its back control is tapped; this listener keeps no state.
 */
package com.baidu.shucheng91.setting.power;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final SavePowerActivity activity;

    BackClickListener(SavePowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
