/*
 * Closes the registration screen when the view it is set on is tapped.
 */
package com.baidu.shucheng91.zone.sessionmanage;

import android.view.View;

/** Back leaves the registration. */
class BackClickListener implements View.OnClickListener {
    private final UserRegisterActivity activity;

    BackClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
