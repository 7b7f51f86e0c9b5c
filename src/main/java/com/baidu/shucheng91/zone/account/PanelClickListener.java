/*
 * Click listener for any activity: each click on the view it is attached to hides that activity's
 * keyboard, whatever the view is.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/** A tap beside the fields closes the keyboard. */
class PanelClickListener implements View.OnClickListener {
    private final Activity activity;

    PanelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideKeyboard(activity);
    }
}
